/*
 * Static entry points for SCSendMsg: write delegates to ice_write, and read builds a new instance
 * and fills it with ice_read.
 */
package ZXIN;

public final class SCSendMsgHelper
{
    public static void
    write(Ice.OutputStream _os_, ZXIN.SCSendMsg _v_)
    {
        _v_.ice_write(_os_);
    }

    public static ZXIN.SCSendMsg
    read(Ice.InputStream _is_)
    {
        ZXIN.SCSendMsg _v_ = new ZXIN.SCSendMsg();
        _v_.ice_read(_is_);
        return _v_;
    }

    /**
     * Reports VSize as the optional-member format for this type.
     */
    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.VSize;
    }
}
