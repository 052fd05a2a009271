package ZXIN;

import Ice.InputStream;
import Ice.OptionalFormat;
import Ice.OutputStream;

/**
 * Helper class for marshaling/unmarshaling PackageSeq.
 */
public final class PackageSeqHelper
{
    /**
     * A null array is written as an empty sequence, so it is read back as an empty array, not
     * null.
     */
    public static void
    write(OutputStream __out, Package[] __v)
    {
        if(__v == null)
        {
            __out.writeSize(0);
        }
        else
        {
            __out.writeSize(__v.length);
            for(int __i0 = 0; __i0 < __v.length; __i0++)
            {
                __v[__i0].ice_write(__out);
            }
        }
    }

    public static Package[]
    read(InputStream __in)
    {
        // The 16 is the minimum encoded size of one element. It lets a corrupt count be rejected
        // before the array is allocated.
        final int __len0 = __in.readAndCheckSeqSize(16);
        Package[] __v = new Package[__len0];
        // Each element is a new Package filled in stream order.
        for(int __i0 = 0; __i0 < __v.length; __i0++)
        {
            __v[__i0] = new Package();
            __v[__i0].ice_read(__in);
        }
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
    write(IceInternal.BasicStream __os, Package[] __v)
    {
        // Same rule here: null is written as a count of 0.
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.length);
            for(int __i0 = 0; __i0 < __v.length; __i0++)
            {
                __v[__i0].__write(__os);
            }
        }
    }

    /**
     * Read a value from the stream.
     * 
     * @param __is
     *            The input stream to read from.
     * @return The value read.
     **/
    public static Package[]
    read(IceInternal.BasicStream __is)
    {
        final int __len0 = __is.readAndCheckSeqSize(16);
        Package[] __v = new Package[__len0];
        for(int __i0 = 0; __i0 < __v.length; __i0++)
        {
            __v[__i0] = new Package();
            __v[__i0].__read(__is);
        }
        return __v;
    }

    /**
     * Fixed-size format is used here even though the sequence length varies.
     */
    public static OptionalFormat optionalFormat()
    {
        return OptionalFormat.FSize;
    }
}
