/*
 * Encodes GroupInfo arrays as a count followed by each element, for both the public Ice streams
 * and BasicStream. A null array is written as count 0, so it reads back as an empty array rather
 * than null. Reading allocates the array, creates one fresh GroupInfo per slot, and fills each
 * slot in stream order, so element i is what the writer sent at index i.
 */
package ZXIN;

public final class GroupInfoSeqHelper
{
    public static void
    write(Ice.OutputStream __out, ZXIN.GroupInfo[] __v)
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
                // A null element throws NullPointerException, because ice_write is called on it
                // directly. The stream then holds a count with fewer elements after it than it
                // states.
                __v[__i0].ice_write(__out);
            }
        }
    }

    public static ZXIN.GroupInfo[]
    read(Ice.InputStream __in)
    {
        final ZXIN.GroupInfo[] __v;
        // readAndCheckSeqSize checks the count before the array is allocated. Both read overloads
        // pass the same check value.
        final int __len0 = __in.readAndCheckSeqSize(30);
        __v = new ZXIN.GroupInfo[__len0];
        for(int __i0 = 0; __i0 < __v.length; __i0++)
        {
            __v[__i0] = new ZXIN.GroupInfo();
            __v[__i0].ice_read(__in);
        }
        return __v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }

    public static void
    write(IceInternal.BasicStream __os, ZXIN.GroupInfo[] __v)
    {
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.length);
            for(int __i0 = 0; __i0 < __v.length; __i0++)
            {
                // Same element loop as the public-stream writer, using each element's BasicStream
                // __write instead.
                __v[__i0].__write(__os);
            }
        }
    }

    public static ZXIN.GroupInfo[]
    read(IceInternal.BasicStream __is)
    {
        final ZXIN.GroupInfo[] __v;
        final int __len0 = __is.readAndCheckSeqSize(30);
        __v = new ZXIN.GroupInfo[__len0];
        for(int __i0 = 0; __i0 < __v.length; __i0++)
        {
            __v[__i0] = new ZXIN.GroupInfo();
            __v[__i0].__read(__is);
        }
        return __v;
    }
}
