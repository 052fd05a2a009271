/*
 * Static entry points for StreamData: write delegates to ice_write, and read creates an empty
 * instance and fills it via ice_read.
 */
package ZXIN;

public final class StreamDataHelper
{
    public static void
    write(Ice.OutputStream _os_, ZXIN.StreamData _v_)
    {
        _v_.ice_write(_os_);
    }

    public static ZXIN.StreamData
    read(Ice.InputStream _is_)
    {
        ZXIN.StreamData _v_ = new ZXIN.StreamData();
        _v_.ice_read(_is_);
        return _v_;
    }

    /**
     * FSize is the optional-member format reported for StreamData.
     */
    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
