package ZXIN;

import Ice.OptionalFormat;

/**
 * Static helpers that decode a fresh CSGroupQuerySingle or encode an existing one via its ice_read
 * and ice_write.
 */
public final class CSGroupQuerySingleHelper
{
    public static void write(Ice.OutputStream __os, CSGroupQuerySingle __v)
    {
        __v.ice_write(__os);
    }

    public static CSGroupQuerySingle read(Ice.InputStream __is)
    {
        CSGroupQuerySingle __v = new CSGroupQuerySingle();
        __v.ice_read(__is);
        return __v;
    }

    public static final OptionalFormat optionalFormat()
    {
        // FSize, since the string makes the length vary.
        return OptionalFormat.FSize;
    }
}
