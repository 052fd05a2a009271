package ZXIN;

import Ice.InputStream;
import Ice.OptionalFormat;
import Ice.OutputStream;

/**
 * Helper class for marshaling/unmarshaling IntSeq.
 */
public final class IntSeqHelper
{
    /**
     * The Ice.OutputStream and IceInternal.BasicStream overloads must write the same layout.
     */
    public static void
    write(OutputStream __out, int[] __v)
    {
        __out.writeIntSeq(__v);
    }

    public static int[]
    read(InputStream __in)
    {
        int[] __v;
        __v = __in.readIntSeq();
        return __v;
    }

    /**
     * Write the value to the stream.
     * 
     * @param __os
     *            The output stream to write to.
     * @param __v
     *            The value to write.
     **/
    public static void
    write(IceInternal.BasicStream __os, int[] __v)
    {
        __os.writeIntSeq(__v);
    }

    /**
     * Read a value from the stream.
     * 
     * @param __is
     *            The input stream to read from.
     * @return The value read.
     **/
    public static int[]
    read(IceInternal.BasicStream __is)
    {
        // The returned array comes straight from the stream reader.
        return __is.readIntSeq();
    }

    public static OptionalFormat optionalFormat()
    {
        // Variable-size format, because the encoded length depends on the element count.
        return OptionalFormat.VSize;
    }
}
