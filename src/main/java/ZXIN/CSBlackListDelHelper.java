/*
 * Static read and write for CSBlackListDel: read creates an empty instance and lets it fill
 * itself, and write delegates to the struct.
 */
package ZXIN;

public final class CSBlackListDelHelper
{
    public static void
    write(Ice.OutputStream __os, CSBlackListDel __v)
    {
        __v.ice_write(__os);
    }

    public static CSBlackListDel
    read(Ice.InputStream __is)
    {
        CSBlackListDel __v = new CSBlackListDel();
        __v.ice_read(__is);
        return __v;
    }

    static public Ice.OptionalFormat optionalFormat()
    {
	return Ice.OptionalFormat.FSize;
    }
}
