/*
 * Static codec for CSGroupJoin: write calls ice_write, and read returns a new instance filled by
 * ice_read.
 */
package ZXIN;

public final class CSGroupJoinHelper
{
    public static void
    write(Ice.OutputStream __out, ZXIN.CSGroupJoin __v)
    {
        __v.ice_write(__out);
    }

    public static ZXIN.CSGroupJoin
    read(Ice.InputStream __in)
    {
        ZXIN.CSGroupJoin __v = new ZXIN.CSGroupJoin();
        __v.ice_read(__in);
        return __v;
    }

    /**
     * VSize, the same format CSGroupExitHelper returns for its struct of one long.
     */
    public static Ice.OptionalFormat optionalFormat() { return Ice.OptionalFormat.VSize; } 
}
