/*
 * Gives CSAckMsg static read and write methods. Read builds an empty instance and fills it from
 * the stream; write delegates to the struct.
 */
package ZXIN;

public final class CSAckMsgHelper
{
    public static void
    write(Ice.OutputStream __os, CSAckMsg __v)
    {
        __v.ice_write(__os);
    }

    public static CSAckMsg
    read(Ice.InputStream __is)
    {
        CSAckMsg __v = new CSAckMsg();
        __v.ice_read(__is);
        return __v;
    }

    static public Ice.OptionalFormat optionalFormat()
    {
	return Ice.OptionalFormat.VSize;
    }
}
