/*
 * Marshals arrays of TransPack as a size count followed by each element in turn. Parallel
 * overloads for Ice streams and IceInternal.BasicStream keep the same layout.
 */
package ZXIN;

public final class TransPackSeqHelper
{
    public static TransPack[] read(Ice.InputStream __is)
    {
        // The count comes from readAndCheckSeqSize, which checks it against the stream before the
        // array is allocated. Each slot then gets a new TransPack that reads itself.
        int __len0 = __is.readAndCheckSeqSize(49);
        TransPack[] __r = new TransPack[__len0];
        for (int __i0 = 0; __i0 < __len0; __i0++)
        {
            __r[__i0] = new TransPack();
            __r[__i0].ice_read(__is);
        }
        return __r;
    }

    public static void write(Ice.OutputStream __os, TransPack[] __v)
    {
        // A null array is written as size 0, so it reads back as an empty array, not null.
        // Elements must be non-null because each one is dereferenced.
        if (__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.length);
            for (int __i0 = 0; __i0 < __v.length; __i0++)
            {
                __v[__i0].ice_write(__os);
            }
        }
    }

    public static TransPack[] read(IceInternal.BasicStream __is)
    {
        int __len0 = __is.readAndCheckSeqSize(49);
        TransPack[] __r = new TransPack[__len0];
        for (int __i0 = 0; __i0 < __len0; __i0++)
        {
            __r[__i0] = new TransPack();
            __r[__i0].__read(__is);
        }
        return __r;
    }

    public static void write(IceInternal.BasicStream __os, TransPack[] __v)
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
                __v[__i0].__write(__os);
            }
        }
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
