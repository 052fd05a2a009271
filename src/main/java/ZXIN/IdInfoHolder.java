/*
 * Mutable box holding one IdInfo reference; the no-argument constructor leaves value null.
 */
package ZXIN;

/**
 * Holder for marshaling/unmarshaling IdInfo.
 */
public final class IdInfoHolder
{
    public IdInfoHolder()
    {
    }

    public IdInfoHolder(IdInfo value)
    {
        this.value = value;
    }

    public IdInfo value;
}
