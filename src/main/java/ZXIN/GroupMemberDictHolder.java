/*
 * Mutable one-value box for a map from long to GroupMember. The public value field stays null when
 * the no-argument constructor is used.
 */
package ZXIN;

public final class GroupMemberDictHolder
{
    public
    GroupMemberDictHolder()
    {
    }

    public
    GroupMemberDictHolder(java.util.Map<Long, GroupMember> value)
    {
        this.value = value;
    }

    public java.util.Map<Long, GroupMember> value;
}
