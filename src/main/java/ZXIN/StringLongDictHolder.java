/*
 * Wraps one mutable String-to-Long map reference in the public value field.
 */
package ZXIN;

public final class StringLongDictHolder
{
    public StringLongDictHolder()
    {
    }

    public StringLongDictHolder(java.util.Map<String, Long> value)
    {
        this.value = value;
    }

    public java.util.Map<String, Long> value;
}
