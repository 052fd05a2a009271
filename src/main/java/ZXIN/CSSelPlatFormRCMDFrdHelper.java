/*
 * Static helpers for CSSelPlatFormRCMDFrd stream encoding; optionalFormat reports VSize, matching
 * a struct whose only field is a fixed-size long, unlike the FSize used by the byte-array structs.
 */
package ZXIN;

public final class CSSelPlatFormRCMDFrdHelper
{

    public static void
    write(Ice.OutputStream __os, CSSelPlatFormRCMDFrd v)
    {
        v.ice_write(__os);
    }

    public static CSSelPlatFormRCMDFrd
    read(Ice.InputStream __is)
    {
        CSSelPlatFormRCMDFrd v = new CSSelPlatFormRCMDFrd();
        v.ice_read(__is);
        return v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.VSize;
    }
}
