/*
 * Static helpers for CSRvsFriendDel: write delegates to ice_write and so needs a non-null value,
 * while read builds an empty instance and fills it from the stream.
 */
package ZXIN;

public final class CSRvsFriendDelHelper
{

    public static void
    write(Ice.OutputStream __os, CSRvsFriendDel v)
    {
        v.ice_write(__os);
    }

    public static CSRvsFriendDel
    read(Ice.InputStream __is)
    {
        CSRvsFriendDel v = new CSRvsFriendDel();
        v.ice_read(__is);
        return v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
