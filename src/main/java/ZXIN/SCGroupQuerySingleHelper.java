/*
 * Reads or writes an SCGroupQuerySingle on Ice streams via its ice_read and ice_write methods.
 */
package ZXIN;

import Ice.OptionalFormat;

public final class SCGroupQuerySingleHelper
{
    public static SCGroupQuerySingle read(Ice.InputStream istr)
    {
        SCGroupQuerySingle v = new SCGroupQuerySingle();
        v.ice_read(istr);
        return v;
    }

    public static void write(Ice.OutputStream ostr, SCGroupQuerySingle v)
    {
        v.ice_write(ostr);
    }

    public static OptionalFormat optionalFormat()
    {
        // FSize, because the string field has variable length.
        return OptionalFormat.FSize;
    }
}
