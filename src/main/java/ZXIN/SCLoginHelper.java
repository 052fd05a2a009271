/*
 * Reads or writes an SCLogin on Ice streams through its ice_read and ice_write.
 */
package ZXIN;

import Ice.OptionalFormat;

public final class SCLoginHelper
{
    public static SCLogin read(Ice.InputStream istr)
    {
        SCLogin v = new SCLogin();
        v.ice_read(istr);
        return v;
    }

    public static void write(Ice.OutputStream ostr, SCLogin v)
    {
        v.ice_write(ostr);
    }

    /**
     * FSize, because the cookie sequence has variable length.
     */
    public static OptionalFormat optionalFormat()
    {
        return OptionalFormat.FSize;
    }
}
