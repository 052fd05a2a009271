package ZXIN;

import Ice.OptionalFormat;

/**
 * Static helpers that build a CSGroupRename from a stream or write one through its ice_ methods.
 */
public final class CSGroupRenameHelper
{
    public static void write(Ice.OutputStream __os, CSGroupRename __v)
    {
        __v.ice_write(__os);
    }

    public static CSGroupRename read(Ice.InputStream __is)
    {
        CSGroupRename __v = new CSGroupRename();
        __v.ice_read(__is);
        return __v;
    }

    public static final OptionalFormat optionalFormat()
    {
        // FSize, since the name makes the length vary.
        return OptionalFormat.FSize;
    }
}
