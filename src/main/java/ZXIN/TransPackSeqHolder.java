/*
 * Mutable box holding one TransPack array reference in a public field.
 */
package ZXIN;

public final class TransPackSeqHolder
{
    public TransPackSeqHolder()
    {
    }

    public TransPackSeqHolder(TransPack[] value)
    {
        this.value = value;
    }

    public TransPack[] value;
}
