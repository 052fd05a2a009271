/*
 * Mutable box for one GroupReserveInfo, letting a callee hand back a replacement value.
 */
package ZXIN;

public final class GroupReserveInfoHolder
{
    public GroupReserveInfoHolder()
    {
    }

    public GroupReserveInfoHolder(GroupReserveInfo value)
    {
        this.value = value;
    }

    public GroupReserveInfo value;
}
