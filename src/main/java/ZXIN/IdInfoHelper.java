/*
 * Static bridge between Ice streams and IdInfo: write hands the value to its own ice_write, read
 * fills a new default IdInfo from the stream, and optionalFormat reports FSize.
 */
package ZXIN;

import Ice.InputStream;
import Ice.OptionalFormat;
import Ice.OutputStream;

/**
 * Helper class for marshaling/unmarshaling IdInfo.
 */
public final class IdInfoHelper
{
    public static void
    write(OutputStream __out, IdInfo __v)
    {
        __v.ice_write(__out);
    }

    public static IdInfo
    read(InputStream __in)
    {
        IdInfo __v = new IdInfo();
        __v.ice_read(__in);
        return __v;
    }

    public static OptionalFormat optionalFormat()
    {
        return OptionalFormat.FSize;
    }
}
