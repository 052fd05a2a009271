/*
 * Static read and write entry points for RelationMsgType on Ice streams; optionalFormat reports
 * Size, the format Ice uses for optional enums.
 */
package ZXIN;

public final class RelationMsgTypeHelper
{
    public static RelationMsgType read(Ice.InputStream is)
    {
        return RelationMsgType.ice_read(is);
    }

    public static void write(Ice.OutputStream os, RelationMsgType v)
    {
        v.ice_write(os);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.Size;
    }
}
