/*
 * Mutable box for one FriendInfo; the default constructor leaves value null.
 */
package ZXIN;

public final class FriendInfoHolder
{
	public
	FriendInfoHolder()
	{
	}

	public
	FriendInfoHolder(FriendInfo value)
	{
		this.value = value;
	}

	public FriendInfo value;
}
