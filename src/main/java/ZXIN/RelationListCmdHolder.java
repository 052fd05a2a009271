/*
 * Wraps one mutable RelationListCmd reference so a callee can set value and the caller sees it.
 */
package ZXIN;

public final class RelationListCmdHolder
{
    public RelationListCmdHolder()
    {
    }

    public RelationListCmdHolder(RelationListCmd value)
    {
        this.value = value;
    }

    public RelationListCmd value;
}
