/*
 * Static adapter that writes a GroupHead through its ice_write, and reads one by filling a fresh
 * default-constructed instance. Its optional format is FSize.
 */
package ZXIN;

public final class GroupHeadHelper
{
    public static void
    write(Ice.OutputStream __out, ZXIN.GroupHead __v)
    {
        __v.ice_write(__out);
    }

    public static ZXIN.GroupHead
    read(Ice.InputStream __in)
    {
        // A new object is made for each read, so no two results share an instance. Defaults such
        // as seqNo 1 are then overwritten from the stream.
        ZXIN.GroupHead __v = new ZXIN.GroupHead();
        __v.ice_read(__in);
        return __v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
