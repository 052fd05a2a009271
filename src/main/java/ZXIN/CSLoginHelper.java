package ZXIN;

import Ice.OptionalFormat;

/**
 * Static stream helpers for CSLogin; optionalFormat returns FSize because its strings and
 * sequences vary in length.
 */
public final class CSLoginHelper
{
    public static void write(Ice.OutputStream __os, CSLogin __v)
    {
        __v.ice_write(__os);
    }

    public static CSLogin read(Ice.InputStream __is)
    {
        CSLogin __v = new CSLogin();
        __v.ice_read(__is);
        return __v;
    }

    public static final OptionalFormat optionalFormat()
    {
        return OptionalFormat.FSize;
    }
}
