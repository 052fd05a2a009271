/*
 * Static helpers that write a CSRelationListQuery through its ice_write and read a fresh one
 * through ice_read; write needs a non-null value.
 */
package ZXIN;

public final class CSRelationListQueryHelper
{

    public static void
    write(Ice.OutputStream __os, CSRelationListQuery v)
    {
        v.ice_write(__os);
    }

    public static CSRelationListQuery
    read(Ice.InputStream __is)
    {
        CSRelationListQuery v = new CSRelationListQuery();
        v.ice_read(__is);
        return v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
