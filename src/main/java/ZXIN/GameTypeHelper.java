/*
 * Static adapters delegating to GameType's ice_write and ice_read, with optionalFormat reporting
 * Size as the other enum helper does.
 */
package ZXIN;

public final class GameTypeHelper
{
    public static void
    write(Ice.OutputStream __os, GameType __v)
    {
        __v.ice_write(__os);
    }

    public static GameType
    read(Ice.InputStream __is)
    {
        return GameType.ice_read(__is);
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.Size;
    }
}
