/*
 * Static read and write for CSFriendAdd: read fills a new instance from the stream, and write
 * hands off to the struct.
 */
package ZXIN;

public final class CSFriendAddHelper
{
    public static void
    write(Ice.OutputStream __os, CSFriendAdd __v)
    {
        __v.ice_write(__os);
    }

    public static CSFriendAdd
    read(Ice.InputStream __is)
    {
        CSFriendAdd __v = new CSFriendAdd();
        __v.ice_read(__is);
        return __v;
    }

    static public Ice.OptionalFormat optionalFormat()
    {
	return Ice.OptionalFormat.FSize;
    }
}
