/*
 * Static codec for CSGroupInvite that writes via ice_write and reads into a newly built instance
 * with ice_read.
 */
package ZXIN;

public final class CSGroupInviteHelper
{
    public static void
    write(Ice.OutputStream __out, ZXIN.CSGroupInvite __v)
    {
        __v.ice_write(__out);
    }

    public static ZXIN.CSGroupInvite
    read(Ice.InputStream __in)
    {
        ZXIN.CSGroupInvite __v = new ZXIN.CSGroupInvite();
        __v.ice_read(__in);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat() { return Ice.OptionalFormat.FSize; } 
}
