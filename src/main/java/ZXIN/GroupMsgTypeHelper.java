/*
 * Static wrappers that read and write a GroupMsgType through its own stream methods and report its
 * optional format as Size.
 */
package ZXIN;

public final class GroupMsgTypeHelper
{
    public static GroupMsgType read(Ice.InputStream __is)
    {
        return GroupMsgType.ice_read(__is);
    }

    public static void write(Ice.OutputStream __os, GroupMsgType v)
    {
        v.ice_write(__os);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.Size;
    }
}
