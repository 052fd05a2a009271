/*
 * Static adapter that writes and reads a GroupCmd on the public Ice streams by delegating to
 * ice_write and ice_read. When a GroupCmd is marshalled as an optional value, it reports Size as
 * its format.
 */
package ZXIN;

public final class GroupCmdHelper
{
    public static void
    write(Ice.OutputStream __out, ZXIN.GroupCmd __v)
    {
        // __v must be non-null, because ice_write is called on it directly.
        __v.ice_write(__out);
    }

    public static ZXIN.GroupCmd
    read(Ice.InputStream __in)
    {
        return ZXIN.GroupCmd.ice_read(__in);
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.Size;
    }
}
