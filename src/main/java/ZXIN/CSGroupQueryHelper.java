package ZXIN;

import Ice.OptionalFormat;

/**
 * Static helpers that build a CSGroupQuery from a stream or write one by calling its ice_ methods.
 */
public final class CSGroupQueryHelper
{
    public static void write(Ice.OutputStream __os, CSGroupQuery __v)
    {
        __v.ice_write(__os);
    }

    public static CSGroupQuery read(Ice.InputStream __is)
    {
        CSGroupQuery __v = new CSGroupQuery();
        __v.ice_read(__is);
        return __v;
    }

    public static final OptionalFormat optionalFormat()
    {
        // FSize, since the string length varies.
        return OptionalFormat.FSize;
    }
}
