/*
 * Mutable one-value box for a GroupMember, exposed through the public value field.
 */
package ZXIN;

public final class GroupMemberHolder
{
    public
    GroupMemberHolder()
    {
    }

    public
    GroupMemberHolder(GroupMember value)
    {
        this.value = value;
    }

    public GroupMember value;
}
