/*
 * Mutable box holding one long array; the no-argument constructor leaves value null.
 */
package ZXIN;

/**
 * Holder for marshaling/unmarshaling LongSeq.
 */
public final class LongSeqHolder
{
    public LongSeqHolder()
    {
    }

    public LongSeqHolder(long[] value)
    {
        this.value = value;
    }

    public long[] value;
}
