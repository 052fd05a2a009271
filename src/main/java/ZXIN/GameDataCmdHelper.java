/*
 * Static adapters delegating to GameDataCmd's ice_write and ice_read; optionalFormat reports Size,
 * unlike the struct helpers here, which report FSize.
 */
package ZXIN;

public final class GameDataCmdHelper
{
    public static void
    write(Ice.OutputStream __os, GameDataCmd __v)
    {
        __v.ice_write(__os);
    }

    public static GameDataCmd
    read(Ice.InputStream __is)
    {
        return GameDataCmd.ice_read(__is);
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.Size;
    }
}
