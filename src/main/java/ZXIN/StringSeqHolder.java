/*
 * Wraps one mutable String array reference in the public value field.
 */
package ZXIN;

public final class StringSeqHolder
{
    public StringSeqHolder()
    {
    }

    public StringSeqHolder(String[] value)
    {
        this.value = value;
    }

    public String[] value;
}
