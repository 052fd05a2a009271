/*
 * Mutable box holding one MSGTYPE constant; the no-argument constructor leaves value null.
 */
package ZXIN;

/**
 * Holder for marshaling/unmarshaling MSGTYPE.
 */
public final class MSGTYPEHolder
{
    public MSGTYPEHolder()
    {
    }

    public MSGTYPEHolder(MSGTYPE value)
    {
        this.value = value;
    }

    public MSGTYPE value;
}
