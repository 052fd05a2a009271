/*
 * Static write and read for RelationListOpPack on Ice streams; read allocates a new pack and fills
 * it, and optionalFormat reports FSize, a fixed-size length prefix.
 */
package ZXIN;

public final class RelationListOpPackHelper
{
    public static void write(Ice.OutputStream __os, RelationListOpPack __v)
    {
        __v.ice_write(__os);
    }

    public static RelationListOpPack read(Ice.InputStream __is)
    {
        RelationListOpPack __v = new RelationListOpPack();
        __v.ice_read(__is);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
