/*
 * A mutable box whose public value field lets a callee hand back a CSRelationListQuery.
 */
package ZXIN;

public final class CSRelationListQueryHolder
{
    public 
    CSRelationListQueryHolder()
    {
    }

    public 
    CSRelationListQueryHolder(CSRelationListQuery value)
    {
        this.value = value;
    }

    public CSRelationListQuery value;
}
