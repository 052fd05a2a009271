/*
 * Mutable box holding one int array; the no-argument constructor leaves value null.
 */
package ZXIN;

/**
 * Holder for marshaling/unmarshaling IntSeq.
 */
public final class IntSeqHolder
{
    public IntSeqHolder()
    {
    }

    public IntSeqHolder(int[] value)
    {
        this.value = value;
    }

    public int[] value;
}
