/*
 * Static helpers that write a CSUpdateGameData via ice_write and read a newly built one via
 * ice_read, reporting the FSize optional format.
 */
package ZXIN;

public final class CSUpdateGameDataHelper
{

    public static void
    write(Ice.OutputStream __os, CSUpdateGameData v)
    {
        v.ice_write(__os);
    }

    public static CSUpdateGameData
    read(Ice.InputStream __is)
    {
        CSUpdateGameData v = new CSUpdateGameData();
        v.ice_read(__is);
        return v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
