/*
 * Static helpers that write a CSRvsFriendListQuery via ice_write and read a freshly constructed
 * one via ice_read, reporting the FSize optional format.
 */
package ZXIN;

public final class CSRvsFriendListQueryHelper
{

    public static void
    write(Ice.OutputStream __os, CSRvsFriendListQuery v)
    {
        v.ice_write(__os);
    }

    public static CSRvsFriendListQuery
    read(Ice.InputStream __is)
    {
        CSRvsFriendListQuery v = new CSRvsFriendListQuery();
        v.ice_read(__is);
        return v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
