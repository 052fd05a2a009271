/*
 * Mutable one-value box for a GroupInfo array, exposed through the public value field.
 */
package ZXIN;

public final class GroupInfoSeqHolder
{
    public
    GroupInfoSeqHolder()
    {
    }

    public
    GroupInfoSeqHolder(GroupInfo[] value)
    {
        this.value = value;
    }

    public GroupInfo[] value;
}
