/*
 * Static codec for CSGroupCreate: write calls ice_write, which needs a non-null grpType, and read
 * fills a new instance with ice_read.
 */
package ZXIN;

public final class CSGroupCreateHelper
{
    public static void
    write(Ice.OutputStream __out, ZXIN.CSGroupCreate __v)
    {
        __v.ice_write(__out);
    }

    public static ZXIN.CSGroupCreate
    read(Ice.InputStream __in)
    {
        ZXIN.CSGroupCreate __v = new ZXIN.CSGroupCreate();
        __v.ice_read(__in);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat() { return Ice.OptionalFormat.FSize; } 
}
