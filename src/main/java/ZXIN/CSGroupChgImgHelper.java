/*
 * Static codec for CSGroupChgImg that delegates writing to ice_write and reads into a freshly
 * constructed instance via ice_read.
 */
package ZXIN;

public final class CSGroupChgImgHelper
{
    public static void
    write(Ice.OutputStream __out, ZXIN.CSGroupChgImg __v)
    {
        __v.ice_write(__out);
    }

    public static ZXIN.CSGroupChgImg
    read(Ice.InputStream __in)
    {
        ZXIN.CSGroupChgImg __v = new ZXIN.CSGroupChgImg();
        __v.ice_read(__in);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat() { return Ice.OptionalFormat.FSize; } 
}
