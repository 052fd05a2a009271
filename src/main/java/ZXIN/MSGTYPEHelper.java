/*
 * Static bridge between Ice streams and MSGTYPE: read delegates to MSGTYPE.ice_read, so bad
 * numbers raise MarshalException, and write to the constant's ice_write; optionalFormat reports
 * Size.
 */
package ZXIN;

import Ice.InputStream;
import Ice.OptionalFormat;
import Ice.OutputStream;

/**
 * Helper class for marshaling/unmarshaling MSGTYPE.
 */
public final class MSGTYPEHelper
{
    public static MSGTYPE read(InputStream in)
    {
    	return MSGTYPE.ice_read(in);
    }
    
    public static void write(OutputStream out, MSGTYPE v)
    {
    	v.ice_write(out);
    }
    
    public static OptionalFormat optionalFormat()
    {
        return OptionalFormat.Size;
    }
}
