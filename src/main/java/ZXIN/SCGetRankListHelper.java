/*
 * Static write and read for SCGetRankList on Ice streams; read allocates a new object and fills
 * it, and optionalFormat reports FSize.
 */
package ZXIN;

public final class SCGetRankListHelper
{
    public static void write(Ice.OutputStream __os, SCGetRankList __v)
    {
        __v.ice_write(__os);
    }

    public static SCGetRankList read(Ice.InputStream __is)
    {
        SCGetRankList __v = new SCGetRankList();
        __v.ice_read(__is);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
