/*
 * Marshals TransPack: read creates a new packet that fills itself from the stream, write delegates
 * to ice_write, and optional members use FSize.
 */
package ZXIN;

public final class TransPackHelper
{
    public static TransPack
    read(Ice.InputStream __is)
    {
        TransPack __v = new TransPack();
        __v.ice_read(__is);
        return __v;
    }
    
    public static void
    write(Ice.OutputStream __os, TransPack __v)
    {
        __v.ice_write(__os);
    }
    
    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
