/*
 * Marshals TerminalInfo: read builds a new instance that fills itself from the stream, write
 * delegates to ice_write, and optional members use FSize.
 */
package ZXIN;

public final class TerminalInfoHelper
{
    public static TerminalInfo
    read(Ice.InputStream __is)
    {
        TerminalInfo __v = new TerminalInfo();
        __v.ice_read(__is);
        return __v;
    }
    
    public static void
    write(Ice.OutputStream __os, TerminalInfo __v)
    {
        __v.ice_write(__os);
    }
    
    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
