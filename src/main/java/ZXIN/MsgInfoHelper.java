/*
 * Static bridge between Ice streams and MsgInfo: write passes the value to its ice_write, read
 * builds a default MsgInfo and fills it from the stream, and optionalFormat reports FSize.
 */
package ZXIN;

import Ice.InputStream;
import Ice.OptionalFormat;
import Ice.OutputStream;

/**
 * Helper class for marshaling/unmarshaling MsgInfo.
 */
public final class MsgInfoHelper
{
    public static void
    write(OutputStream __out, MsgInfo __v)
    {
        __v.ice_write(__out);
    }

    public static MsgInfo
    read(InputStream __in)
    {
        MsgInfo __v = new MsgInfo();
        __v.ice_read(__in);
        return __v;
    }

    public static OptionalFormat optionalFormat()
    {
        return OptionalFormat.FSize;
    }
}
