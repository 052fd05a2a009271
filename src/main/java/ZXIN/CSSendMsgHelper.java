/*
 * Static helpers that encode a CSSendMsg through ice_write and decode a new one through ice_read,
 * under the FSize optional format.
 */
package ZXIN;

public final class CSSendMsgHelper
{

    public static void
    write(Ice.OutputStream __os, CSSendMsg v)
    {
        v.ice_write(__os);
    }

    public static CSSendMsg
    read(Ice.InputStream __is)
    {
        CSSendMsg v = new CSSendMsg();
        v.ice_read(__is);
        return v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
