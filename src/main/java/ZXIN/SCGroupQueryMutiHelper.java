/*
 * Reads or writes an SCGroupQueryMuti on Ice streams through its ice_read and ice_write methods.
 */
package ZXIN;

import Ice.OptionalFormat;

public final class SCGroupQueryMutiHelper
{
    public static SCGroupQueryMuti read(Ice.InputStream istr)
    {
        SCGroupQueryMuti v = new SCGroupQueryMuti();
        v.ice_read(istr);
        return v;
    }

    public static void write(Ice.OutputStream ostr, SCGroupQueryMuti v)
    {
        v.ice_write(ostr);
    }

    /**
     * FSize, because the list and string make the encoded size variable.
     */
    public static OptionalFormat optionalFormat()
    {
        return OptionalFormat.FSize;
    }
}
