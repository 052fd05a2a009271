/*
 * Mutable box around one RelationInfoMsg reference; the no-argument constructor leaves value null,
 * and the other stores the given reference.
 */
package ZXIN;

/**
 * Holder for marshaling/unmarshaling RelationInfoMsg.
 */
public final class RelationInfoMsgHolder
{
    public RelationInfoMsgHolder()
    {
    }

    public RelationInfoMsgHolder(RelationInfoMsg value)
    {
        this.value = value;
    }

    public RelationInfoMsg value;
}
