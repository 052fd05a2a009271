/*
 * Static entry points that write an STMTYPE through its ice_write and read one through
 * STMTYPE.ice_read, which rejects out-of-range values.
 */
package ZXIN;

public final class STMTYPEHelper
{
    public static void
    write(Ice.OutputStream _os_, ZXIN.STMTYPE _v_)
    {
        _v_.ice_write(_os_);
    }

    public static ZXIN.STMTYPE
    read(Ice.InputStream _is_)
    {
        return ZXIN.STMTYPE.ice_read(_is_);
    }

    /**
     * Size is the optional-member format for this enum.
     */
    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.Size;
    }
}
