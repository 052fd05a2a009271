/*
 * Reads or writes an SCGroupQuery on Ice streams by delegating to its ice_read and ice_write.
 */
package ZXIN;

import Ice.OptionalFormat;

public final class SCGroupQueryHelper
{
    public static SCGroupQuery read(Ice.InputStream istr)
    {
        SCGroupQuery v = new SCGroupQuery();
        v.ice_read(istr);
        return v;
    }

    public static void write(Ice.OutputStream ostr, SCGroupQuery v)
    {
        v.ice_write(ostr);
    }

    /**
     * FSize, because the sequence and string fields have variable length.
     */
    public static OptionalFormat optionalFormat()
    {
        return OptionalFormat.FSize;
    }
}
