/*
 * Static adapter that writes a SCRvsFriendListQuery through its ice_write and reads one by filling
 * a fresh instance through ice_read.
 */
package ZXIN;

public final class SCRvsFriendListQueryHelper
{
    public static void
    write(Ice.OutputStream _os_, ZXIN.SCRvsFriendListQuery _v_)
    {
        _v_.ice_write(_os_);
    }

    public static ZXIN.SCRvsFriendListQuery
    read(Ice.InputStream _is_)
    {
        ZXIN.SCRvsFriendListQuery _v_ = new ZXIN.SCRvsFriendListQuery();
        _v_.ice_read(_is_);
        return _v_;
    }

    /**
     * FSize is the optional-member format reported for this type.
     */
    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
