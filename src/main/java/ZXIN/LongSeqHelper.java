package ZXIN;

import Ice.InputStream;
import Ice.OptionalFormat;
import Ice.OutputStream;

/**
 * Helper class for marshaling/unmarshaling LongSeq.
 */
public final class LongSeqHelper
{
    /**
     * The Ice.OutputStream and IceInternal.BasicStream overloads must write the same layout.
     */
    public static void
    write(OutputStream __out, long[] __v)
    {
        __out.writeLongSeq(__v);
    }

    public static long[]
    read(InputStream __in)
    {
        long[] __v;
        __v = __in.readLongSeq();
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
    write(IceInternal.BasicStream __os, long[] __v)
    {
        __os.writeLongSeq(__v);
    }

    /**
     * Read a value from the stream.
     * 
     * @param __is
     *            The input stream to read from.
     * @return The value read.
     **/
    public static long[]
    read(IceInternal.BasicStream __is)
    {
        // The returned array comes straight from the stream reader.
        return __is.readLongSeq();
    }

    public static OptionalFormat optionalFormat()
    {
        // Variable-size format, because the encoded length depends on the element count.
        return OptionalFormat.VSize;
    }
}
