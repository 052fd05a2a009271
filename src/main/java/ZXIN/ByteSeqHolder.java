/*
 * Holds one byte array in a public field that callers can replace.
 */
package ZXIN;

public final class ByteSeqHolder
{
    public ByteSeqHolder()
    {
    }

    public ByteSeqHolder(byte[] value)
    {
        this.value = value;
    }

    public byte[] value;
}
