/*
 * Gives CMD the static read and write helper shape by delegating to the enum's own Ice stream
 * methods.
 */
package ZXIN;

public final class CMDHelper
{
    public static void
    write(Ice.OutputStream __os, CMD __v)
    {
        __v.ice_write(__os);
    }

    public static CMD
    read(Ice.InputStream __is)
    {
        return CMD.ice_read(__is);
    }

    static public Ice.OptionalFormat optionalFormat()
    {
	return Ice.OptionalFormat.Size;
    }
}
