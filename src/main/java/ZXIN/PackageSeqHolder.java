/*
 * Mutable box holding one Package array; the no-argument constructor leaves value null.
 */
package ZXIN;

/**
 * Holder for marshaling/unmarshaling PackageSeq.
 */
public final class PackageSeqHolder
{
    public PackageSeqHolder()
    {
    }

    public PackageSeqHolder(Package[] value)
    {
        this.value = value;
    }

    public Package[] value;
}
