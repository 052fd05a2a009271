/*
 * Mutable one-value box for a GroupCmd. The public value field stays null when the no-argument
 * constructor is used.
 */
package ZXIN;

public final class GroupCmdHolder
{
    public
    GroupCmdHolder()
    {
    }

    public
    GroupCmdHolder(GroupCmd value)
    {
        this.value = value;
    }

    public GroupCmd value;
}
