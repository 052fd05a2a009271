package ZXIN;

import Ice.OptionalFormat;

/**
 * Static helpers that marshal and unmarshal a CSGroupKick by delegating to its ice_write and
 * ice_read.
 */
public final class CSGroupKickHelper
{
    public static void write(Ice.OutputStream __os, CSGroupKick __v)
    {
        __v.ice_write(__os);
    }

    public static CSGroupKick read(Ice.InputStream __is)
    {
        CSGroupKick __v = new CSGroupKick();
        __v.ice_read(__is);
        return __v;
    }

    public static final OptionalFormat optionalFormat()
    {
        // FSize is returned because the uid sequence makes the encoded length vary.
        return OptionalFormat.FSize;
    }
}
