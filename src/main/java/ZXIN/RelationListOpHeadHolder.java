/*
 * Wraps one mutable RelationListOpHead reference so a callee can set value and the caller sees it.
 */
package ZXIN;

public final class RelationListOpHeadHolder
{
    public RelationListOpHeadHolder()
    {
    }

    public RelationListOpHeadHolder(RelationListOpHead value)
    {
        this.value = value;
    }

    public RelationListOpHead value;
}
