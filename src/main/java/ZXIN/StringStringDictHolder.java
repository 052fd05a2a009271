/*
 * Wraps one mutable String-to-String map reference in the public value field.
 */
package ZXIN;

public final class StringStringDictHolder
{
    public StringStringDictHolder()
    {
    }

    public StringStringDictHolder(java.util.Map<String, String> value)
    {
        this.value = value;
    }

    public java.util.Map<String, String> value;
}
