/*
 * Mutable one-value box for a GroupHead, exposed through the public value field.
 */
package ZXIN;

public final class GroupHeadHolder
{
    public
    GroupHeadHolder()
    {
    }

    public
    GroupHeadHolder(GroupHead value)
    {
        this.value = value;
    }

    public GroupHead value;
}
