/*
 * Static codec for CSGroupExit: write delegates to ice_write, and read builds an instance and
 * fills it with ice_read.
 */
package ZXIN;

public final class CSGroupExitHelper
{
    public static void
    write(Ice.OutputStream __out, ZXIN.CSGroupExit __v)
    {
        __v.ice_write(__out);
    }

    public static ZXIN.CSGroupExit
    read(Ice.InputStream __in)
    {
        ZXIN.CSGroupExit __v = new ZXIN.CSGroupExit();
        __v.ice_read(__in);
        return __v;
    }

    /**
     * Reports VSize, unlike the FSize returned by the helpers whose structs hold arrays or
     * strings.
     */
    public static Ice.OptionalFormat optionalFormat() { return Ice.OptionalFormat.VSize; } 
}
