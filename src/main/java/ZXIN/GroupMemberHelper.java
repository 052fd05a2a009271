/*
 * Static adapter that writes a GroupMember through its ice_write, and reads one into a fresh
 * instance. Its optional format is FSize.
 */
package ZXIN;

public final class GroupMemberHelper
{
    public static void
    write(Ice.OutputStream __out, ZXIN.GroupMember __v)
    {
        __v.ice_write(__out);
    }

    public static ZXIN.GroupMember
    read(Ice.InputStream __in)
    {
        // A new instance is made for each read, so the returned member is never shared with an
        // earlier result.
        ZXIN.GroupMember __v = new ZXIN.GroupMember();
        __v.ice_read(__in);
        return __v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
