/*
 * Wraps one mutable RelationMsgType reference so a callee can set value and the caller sees it.
 */
package ZXIN;

public final class RelationMsgTypeHolder
{
    public RelationMsgTypeHolder()
    {
    }

    public RelationMsgTypeHolder(RelationMsgType value)
    {
        this.value = value;
    }

    public RelationMsgType value;
}
