/*
 * Wraps one mutable StreamData reference in the public value field.
 */
package ZXIN;

public final class StreamDataHolder
{
    public StreamDataHolder()
    {
    }

    public StreamDataHolder(StreamData value)
    {
        this.value = value;
    }

    public StreamData value;
}
