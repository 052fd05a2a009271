/*
 * Static write and read for RelationListOpHead on Ice streams; read allocates a fresh header and
 * fills it, and optionalFormat reports FSize, a fixed-size length prefix.
 */
package ZXIN;

public final class RelationListOpHeadHelper
{
    public static void write(Ice.OutputStream __os, RelationListOpHead __v)
    {
        __v.ice_write(__os);
    }

    public static RelationListOpHead read(Ice.InputStream __is)
    {
        RelationListOpHead __v = new RelationListOpHead();
        __v.ice_read(__is);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
