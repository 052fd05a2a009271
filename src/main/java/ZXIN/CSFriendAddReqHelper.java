/*
 * Static read and write for CSFriendAddReq: read fills a freshly built instance from the stream,
 * and FSize is reported as the optional format.
 */
package ZXIN;

public final class CSFriendAddReqHelper
{
    public static void
    write(Ice.OutputStream __os, CSFriendAddReq __v)
    {
        __v.ice_write(__os);
    }

    public static CSFriendAddReq
    read(Ice.InputStream __is)
    {
        CSFriendAddReq __v = new CSFriendAddReq();
        __v.ice_read(__is);
        return __v;
    }

    static public Ice.OptionalFormat optionalFormat()
    {
	return Ice.OptionalFormat.FSize;
    }
}
