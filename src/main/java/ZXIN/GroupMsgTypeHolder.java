/*
 * Mutable box for one GroupMsgType, letting a callee hand back a replacement.
 */
package ZXIN;

public final class GroupMsgTypeHolder
{
    public GroupMsgTypeHolder()
    {
    }

    public GroupMsgTypeHolder(GroupMsgType value)
    {
        this.value = value;
    }

    public GroupMsgType value;
}
