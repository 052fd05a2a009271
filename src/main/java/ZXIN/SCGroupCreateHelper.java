/*
 * Reads or writes an SCGroupCreate on Ice streams through its own ice_read and ice_write methods.
 */
package ZXIN;

import Ice.OptionalFormat;

public final class SCGroupCreateHelper
{
    public static SCGroupCreate read(Ice.InputStream istr)
    {
        SCGroupCreate v = new SCGroupCreate();
        v.ice_read(istr);
        return v;
    }

    public static void write(Ice.OutputStream ostr, SCGroupCreate v)
    {
        v.ice_write(ostr);
    }

    /**
     * VSize suits this struct, whose encoding is one fixed-size long.
     */
    public static OptionalFormat optionalFormat()
    {
        return OptionalFormat.VSize;
    }
}
