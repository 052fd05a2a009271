/*
 * Mutable one-value box for a GroupInfo, exposed through the public value field.
 */
package ZXIN;

public final class GroupInfoHolder
{
    public
    GroupInfoHolder()
    {
    }

    public
    GroupInfoHolder(GroupInfo value)
    {
        this.value = value;
    }

    public GroupInfo value;
}
