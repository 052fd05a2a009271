/*
 * Mutable box for one GroupMsg, letting a callee hand back a replacement.
 */
package ZXIN;

public final class GroupMsgHolder
{
    public GroupMsgHolder()
    {
    }

    public GroupMsgHolder(GroupMsg value)
    {
        this.value = value;
    }

    public GroupMsg value;
}
