/*
 * Holds one CSFriendAdd in a public field that callers can replace.
 */
package ZXIN;

public final class CSFriendAddHolder
{
    public CSFriendAddHolder()
    {
    }

    public CSFriendAddHolder(CSFriendAdd value)
    {
        this.value = value;
    }

    public CSFriendAdd value;
}
