/*
 * A mutable box whose public value field carries an SCRelationListQuery out of a call.
 */
package ZXIN;

public final class SCRelationListQueryHolder
{
    public SCRelationListQuery value;

    public SCRelationListQueryHolder()
    {
    }

    public SCRelationListQueryHolder(SCRelationListQuery value)
    {
        this.value = value;
    }
}
