/*
 * A box with a public value field for passing a CSRvsFriendDel out of a call.
 */
package ZXIN;

public final class CSRvsFriendDelHolder
{
    public 
    CSRvsFriendDelHolder()
    {
    }

    public 
    CSRvsFriendDelHolder(CSRvsFriendDel value)
    {
        this.value = value;
    }

    public CSRvsFriendDel value;
}
