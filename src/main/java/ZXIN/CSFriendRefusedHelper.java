/*
 * Static codec for CSFriendRefused that writes through the instance's ice_write and reads by
 * filling a fresh no-arg instance with ice_read.
 */
package ZXIN;

public final class CSFriendRefusedHelper
{
    public static void
    write(Ice.OutputStream __out, ZXIN.CSFriendRefused __v)
    {
        __v.ice_write(__out);
    }

    public static ZXIN.CSFriendRefused
    read(Ice.InputStream __in)
    {
        ZXIN.CSFriendRefused __v = new ZXIN.CSFriendRefused();
        __v.ice_read(__in);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat() { return Ice.OptionalFormat.FSize; } 
}
