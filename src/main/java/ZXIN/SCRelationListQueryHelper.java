/*
 * Reads or writes an SCRelationListQuery on Ice streams by delegating to its ice_read and
 * ice_write.
 */
package ZXIN;

import Ice.OptionalFormat;

public final class SCRelationListQueryHelper
{
    public static SCRelationListQuery read(Ice.InputStream istr)
    {
        SCRelationListQuery v = new SCRelationListQuery();
        v.ice_read(istr);
        return v;
    }

    public static void write(Ice.OutputStream ostr, SCRelationListQuery v)
    {
        v.ice_write(ostr);
    }

    /**
     * FSize, because all five fields are variable-length sequences.
     */
    public static OptionalFormat optionalFormat()
    {
        return OptionalFormat.FSize;
    }
}
