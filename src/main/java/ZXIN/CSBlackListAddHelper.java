/*
 * Static read and write for CSBlackListAdd: read allocates a fresh instance and fills it from the
 * stream, and the optional format reported is FSize.
 */
package ZXIN;

public final class CSBlackListAddHelper
{
    public static void
    write(Ice.OutputStream __os, CSBlackListAdd __v)
    {
        __v.ice_write(__os);
    }

    public static CSBlackListAdd
    read(Ice.InputStream __is)
    {
        CSBlackListAdd __v = new CSBlackListAdd();
        __v.ice_read(__is);
        return __v;
    }

    static public Ice.OptionalFormat optionalFormat()
    {
	return Ice.OptionalFormat.FSize;
    }
}
