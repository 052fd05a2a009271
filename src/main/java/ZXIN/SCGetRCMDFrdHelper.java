/*
 * Static write and read for SCGetRCMDFrd on Ice streams; read allocates a new object and fills it,
 * and optionalFormat reports FSize.
 */
package ZXIN;

public final class SCGetRCMDFrdHelper
{
    public static void write(Ice.OutputStream __os, SCGetRCMDFrd __v)
    {
        __v.ice_write(__os);
    }

    public static SCGetRCMDFrd read(Ice.InputStream __is)
    {
        SCGetRCMDFrd __v = new SCGetRCMDFrd();
        __v.ice_read(__is);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
