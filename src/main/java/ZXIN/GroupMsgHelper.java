/*
 * Static entry points that read a whole GroupMsg from an Ice stream into a fresh instance, write
 * one, and name its optional encoding.
 */
package ZXIN;

public final class GroupMsgHelper
{
    public static GroupMsg read(Ice.InputStream __is)
    {
        GroupMsg v;
        v = new GroupMsg();
        v.ice_read(__is);
        return v;
    }

    public static void write(Ice.OutputStream __os, GroupMsg v)
    {
        v.ice_write(__os);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
