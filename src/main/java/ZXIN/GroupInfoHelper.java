/*
 * Static adapter that writes a GroupInfo through its ice_write, and reads one into a fresh
 * instance. Its optional format is FSize.
 */
package ZXIN;

public final class GroupInfoHelper
{
    public static void
    write(Ice.OutputStream __out, ZXIN.GroupInfo __v)
    {
        __v.ice_write(__out);
    }

    public static ZXIN.GroupInfo
    read(Ice.InputStream __in)
    {
        // The fresh instance starts with limit 200 and type COMMONGROUP, but ice_read overwrites
        // both from the stream.
        ZXIN.GroupInfo __v = new ZXIN.GroupInfo();
        __v.ice_read(__in);
        return __v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
