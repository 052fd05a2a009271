/*
 * Marshals TransCmd by forwarding to the enum's own ice_read and ice_write. As an optional member
 * it uses the Size format.
 */
package ZXIN;

public final class TransCmdHelper
{
    public static TransCmd
    read(Ice.InputStream __is)
    {
	return TransCmd.ice_read(__is);
    }
    
    public static void
    write(Ice.OutputStream __os, TransCmd __v)
    {
	__v.ice_write(__os);
    }
    
    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.Size;
    }
}
