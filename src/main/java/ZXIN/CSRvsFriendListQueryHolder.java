/*
 * A mutable holder whose public value field returns a CSRvsFriendListQuery to the caller.
 */
package ZXIN;

public final class CSRvsFriendListQueryHolder
{
    public 
    CSRvsFriendListQueryHolder()
    {
    }

    public 
    CSRvsFriendListQueryHolder(CSRvsFriendListQuery value)
    {
        this.value = value;
    }

    public CSRvsFriendListQuery value;
}
