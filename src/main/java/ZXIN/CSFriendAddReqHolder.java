/*
 * Holds one CSFriendAddReq in a public field that callers can replace.
 */
package ZXIN;

public final class CSFriendAddReqHolder
{
    public CSFriendAddReqHolder()
    {
    }

    public CSFriendAddReqHolder(CSFriendAddReq value)
    {
        this.value = value;
    }

    public CSFriendAddReq value;
}
