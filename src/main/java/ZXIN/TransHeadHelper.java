/*
 * Marshals TransHead: read allocates a new record and fills it from the stream, write delegates to
 * ice_write, and optional members use FSize.
 */
package ZXIN;

public final class TransHeadHelper
{
    public static TransHead
    read(Ice.InputStream __is)
    {
        TransHead __v = new TransHead();
        __v.ice_read(__is);
        return __v;
    }
    
    public static void
    write(Ice.OutputStream __os, TransHead __v)
    {
        __v.ice_write(__os);
    }
    
    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
