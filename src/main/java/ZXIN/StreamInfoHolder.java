/*
 * Wraps one mutable StreamInfo reference in the public value field.
 */
package ZXIN;

public final class StreamInfoHolder
{
    public StreamInfoHolder()
    {
    }

    public StreamInfoHolder(StreamInfo value)
    {
        this.value = value;
    }

    public StreamInfo value;
}
