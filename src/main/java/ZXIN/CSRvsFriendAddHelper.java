/*
 * Static helpers that encode a CSRvsFriendAdd with its ice_write and decode a new one with
 * ice_read, reporting the FSize optional format.
 */
package ZXIN;

public final class CSRvsFriendAddHelper
{

    public static void
    write(Ice.OutputStream __os, CSRvsFriendAdd v)
    {
        v.ice_write(__os);
    }

    public static CSRvsFriendAdd
    read(Ice.InputStream __is)
    {
        CSRvsFriendAdd v = new CSRvsFriendAdd();
        v.ice_read(__is);
        return v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
