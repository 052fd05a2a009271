/*
 * Marshals a byte array as an Ice byte sequence. Matching read and write overloads are given for
 * both the public Ice stream API and the internal BasicStream type.
 */
package ZXIN;

public final class ByteSeqHelper
{
    public static byte[]
    read(Ice.InputStream __is)
    {
        byte[] __v;
        __v = __is.readByteSeq();
        return __v;
    }

    public static void
    write(Ice.OutputStream __os, byte[] __v)
    {
        __os.writeByteSeq(__v);
    }

    public static byte[]
    read(IceInternal.BasicStream __is)
    {
        byte[] __v;
        __v = __is.readByteSeq();
        return __v;
    }

    public static void
    write(IceInternal.BasicStream __os, byte[] __v)
    {
        __os.writeByteSeq(__v);
    }

    /**
     * Reports the optional-member format the stream uses for this sequence type.
     */
    static public Ice.OptionalFormat optionalFormat()
    {
	return Ice.OptionalFormat.VSize;
    }
}
