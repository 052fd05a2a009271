/*
 * Wraps one mutable RelationListOpPack reference so a callee can set value and the caller sees it.
 */
package ZXIN;

public final class RelationListOpPackHolder
{
    public RelationListOpPackHolder()
    {
    }

    public RelationListOpPackHolder(RelationListOpPack value)
    {
        this.value = value;
    }

    public RelationListOpPack value;
}
