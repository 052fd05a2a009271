/*
 * Static write and read for SCGetGameRankList on Ice streams; read allocates a new object and
 * fills it, and optionalFormat reports FSize, a fixed-size length prefix.
 */
package ZXIN;

public final class SCGetGameRankListHelper
{
    public static void write(Ice.OutputStream __os, SCGetGameRankList __v)
    {
        __v.ice_write(__os);
    }

    public static SCGetGameRankList read(Ice.InputStream __is)
    {
        SCGetGameRankList __v = new SCGetGameRankList();
        __v.ice_read(__is);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
