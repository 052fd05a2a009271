/*
 * Mutable box holding one MsgInfo reference; the no-argument constructor leaves value null.
 */
package ZXIN;

/**
 * Holder for marshaling/unmarshaling MsgInfo.
 */
public final class MsgInfoHolder
{
    public MsgInfoHolder()
    {
    }

    public MsgInfoHolder(MsgInfo value)
    {
        this.value = value;
    }

    public MsgInfo value;
}
