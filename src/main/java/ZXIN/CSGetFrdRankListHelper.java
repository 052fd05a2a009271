/*
 * Static codec for CSGetFrdRankList: write delegates to ice_write, and read builds an empty
 * instance and fills it with ice_read.
 */
package ZXIN;

public final class CSGetFrdRankListHelper
{
    public static void
    write(Ice.OutputStream __out, ZXIN.CSGetFrdRankList __v)
    {
        __v.ice_write(__out);
    }

    public static ZXIN.CSGetFrdRankList
    read(Ice.InputStream __in)
    {
        ZXIN.CSGetFrdRankList __v = new ZXIN.CSGetFrdRankList();
        __v.ice_read(__in);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat() { return Ice.OptionalFormat.FSize; } 
}
