/*
 * Static entry points that read a whole GroupReserveInfo from an Ice stream into a fresh instance,
 * write one, and report its optional encoding.
 */
package ZXIN;

public final class GroupReserveInfoHelper
{
    public static GroupReserveInfo read(Ice.InputStream __is)
    {
        GroupReserveInfo v;
        v = new GroupReserveInfo();
        v.ice_read(__is);
        return v;
    }

    public static void write(Ice.OutputStream __os, GroupReserveInfo v)
    {
        v.ice_write(__os);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
