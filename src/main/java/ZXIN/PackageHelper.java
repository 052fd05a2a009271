/*
 * Static bridge between Ice streams and Package: write passes the value to its ice_write, read
 * builds an empty Package and fills it from the stream, and optionalFormat reports FSize.
 */
package ZXIN;

import Ice.InputStream;
import Ice.OptionalFormat;
import Ice.OutputStream;

/**
 * Helper class for marshaling/unmarshaling Package.
 */
public final class PackageHelper
{
    public static void
    write(OutputStream __out, Package __v)
    {
        __v.ice_write(__out);
    }

    public static Package
    read(InputStream __in)
    {
        Package __v = new Package();
        __v.ice_read(__in);
        return __v;
    }

    public static OptionalFormat optionalFormat()
    {
        return OptionalFormat.FSize;
    }
}
