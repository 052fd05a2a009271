package ZXIN;

import Ice.OptionalFormat;

/**
 * Static helpers that read a fresh CSGroupShield or write one via its ice_read and ice_write.
 */
public final class CSGroupShieldHelper
{
    public static void write(Ice.OutputStream __os, CSGroupShield __v)
    {
        __v.ice_write(__os);
    }

    public static CSGroupShield read(Ice.InputStream __is)
    {
        CSGroupShield __v = new CSGroupShield();
        __v.ice_read(__is);
        return __v;
    }

    public static final OptionalFormat optionalFormat()
    {
        // VSize suits its fixed nine-byte encoding.
        return OptionalFormat.VSize;
    }
}
