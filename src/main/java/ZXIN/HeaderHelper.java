/*
 * Static entry points that read a whole Header from an Ice stream into a fresh instance, write
 * one, and name its optional encoding.
 */
package ZXIN;

public final class HeaderHelper
{
    public static Header read(Ice.InputStream __is)
    {
        Header v;
        v = new Header();
        v.ice_read(__is);
        return v;
    }

    public static void write(Ice.OutputStream __os, Header v)
    {
        v.ice_write(__os);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
