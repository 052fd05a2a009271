/*
 * Static read and write for CSFriendDel: read constructs an empty instance and fills it, and write
 * delegates to the struct.
 */
package ZXIN;

public final class CSFriendDelHelper
{
    public static void
    write(Ice.OutputStream __os, CSFriendDel __v)
    {
        __v.ice_write(__os);
    }

    public static CSFriendDel
    read(Ice.InputStream __is)
    {
        CSFriendDel __v = new CSFriendDel();
        __v.ice_read(__is);
        return __v;
    }

    static public Ice.OptionalFormat optionalFormat()
    {
	return Ice.OptionalFormat.FSize;
    }
}
