/*
 * Holds one CSFriendDel in a public field that callers can replace.
 */
package ZXIN;

public final class CSFriendDelHolder
{
    public CSFriendDelHolder()
    {
    }

    public CSFriendDelHolder(CSFriendDel value)
    {
        this.value = value;
    }

    public CSFriendDel value;
}
