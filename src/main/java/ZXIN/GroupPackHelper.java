/*
 * Static entry points that read a whole GroupPack from an Ice stream into a fresh instance, write
 * one, and name its optional encoding.
 */
package ZXIN;

public final class GroupPackHelper
{
    public static GroupPack read(Ice.InputStream __is)
    {
        GroupPack v;
        v = new GroupPack();
        v.ice_read(__is);
        return v;
    }

    public static void write(Ice.OutputStream __os, GroupPack v)
    {
        v.ice_write(__os);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
