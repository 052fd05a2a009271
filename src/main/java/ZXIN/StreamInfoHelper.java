/*
 * Static entry points for StreamInfo: write delegates to ice_write, and read creates a default
 * instance and overwrites every field via ice_read.
 */
package ZXIN;

public final class StreamInfoHelper
{
    public static void
    write(Ice.OutputStream _os_, ZXIN.StreamInfo _v_)
    {
        _v_.ice_write(_os_);
    }

    public static ZXIN.StreamInfo
    read(Ice.InputStream _is_)
    {
        ZXIN.StreamInfo _v_ = new ZXIN.StreamInfo();
        _v_.ice_read(_is_);
        return _v_;
    }

    /**
     * FSize is the optional-member format reported here.
     */
    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
