/*
 * Static read and write entry points for RelationListCmd on Ice streams, delegating to the enum's
 * own methods; optionalFormat reports Size, the format Ice uses for optional enums.
 */
package ZXIN;

public final class RelationListCmdHelper
{
    public static RelationListCmd read(Ice.InputStream is)
    {
        return RelationListCmd.ice_read(is);
    }

    public static void write(Ice.OutputStream os, RelationListCmd v)
    {
        v.ice_write(os);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.Size;
    }
}
