/*
 * Mutable box for one GroupPack, letting a callee hand back a replacement.
 */
package ZXIN;

public final class GroupPackHolder
{
    public GroupPackHolder()
    {
    }

    public GroupPackHolder(GroupPack value)
    {
        this.value = value;
    }

    public GroupPack value;
}
