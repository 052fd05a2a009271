/*
 * Mutable box for a FriendInfo array; the default constructor leaves value null.
 */
package ZXIN;

public final class FriendInfoSeqHolder
{
	public
	FriendInfoSeqHolder()
	{
	}

	public
	FriendInfoSeqHolder(FriendInfo[] value)
	{
		this.value = value;
	}

	public FriendInfo[] value;
}
