/*
 * Static helpers that write a CSSelRCMDFrd through ice_write and read a new one through ice_read,
 * with the VSize optional format.
 */
package ZXIN;

public final class CSSelRCMDFrdHelper
{

    public static void
    write(Ice.OutputStream __os, CSSelRCMDFrd v)
    {
        v.ice_write(__os);
    }

    public static CSSelRCMDFrd
    read(Ice.InputStream __is)
    {
        CSSelRCMDFrd v = new CSSelRCMDFrd();
        v.ice_read(__is);
        return v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.VSize;
    }
}
