/*
 * A mutable box whose public value field carries a CSRvsFriendAdd back to a caller.
 */
package ZXIN;

public final class CSRvsFriendAddHolder
{
    public 
    CSRvsFriendAddHolder()
    {
    }

    public 
    CSRvsFriendAddHolder(CSRvsFriendAdd value)
    {
        this.value = value;
    }

    public CSRvsFriendAdd value;
}
