/*
 * Wraps one mutable short array reference in the public value field.
 */
package ZXIN;

public final class ShortSeqHolder
{
    public ShortSeqHolder()
    {
    }

    public ShortSeqHolder(short[] value)
    {
        this.value = value;
    }

    public short[] value;
}
