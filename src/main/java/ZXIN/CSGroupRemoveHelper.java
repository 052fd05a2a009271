package ZXIN;

import Ice.OptionalFormat;

/**
 * Static read and write shortcuts that create or encode a CSGroupRemove through its ice_ methods.
 */
public final class CSGroupRemoveHelper
{
    public static void write(Ice.OutputStream __os, CSGroupRemove __v)
    {
        __v.ice_write(__os);
    }

    public static CSGroupRemove read(Ice.InputStream __is)
    {
        CSGroupRemove __v = new CSGroupRemove();
        __v.ice_read(__is);
        return __v;
    }

    public static final OptionalFormat optionalFormat()
    {
        // VSize, since the struct has a fixed eight-byte encoding.
        return OptionalFormat.VSize;
    }
}
