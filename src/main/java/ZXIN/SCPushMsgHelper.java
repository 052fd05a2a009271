/*
 * Reads or writes an SCPushMsg on Ice streams via its ice_read and ice_write.
 */
package ZXIN;

import Ice.OptionalFormat;

public final class SCPushMsgHelper
{
    public static SCPushMsg read(Ice.InputStream istr)
    {
        SCPushMsg v = new SCPushMsg();
        v.ice_read(istr);
        return v;
    }

    public static void write(Ice.OutputStream ostr, SCPushMsg v)
    {
        v.ice_write(ostr);
    }

    /**
     * FSize, because the byte payload has variable length.
     */
    public static OptionalFormat optionalFormat()
    {
        return OptionalFormat.FSize;
    }
}
