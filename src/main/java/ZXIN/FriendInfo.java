/*
 * Value type for one friend entry: friend id, alias and group id. It has field-wise equality and
 * hashing, and it is marshaled in the fixed order friendId, alias, groupId by both the BasicStream
 * and the Ice stream methods.
 */
package ZXIN;

public class FriendInfo implements Cloneable, java.io.Serializable
{
	public long friendId;

	public String alias;

	public long groupId;

	public FriendInfo()
	{
		friendId = 0;
		alias = "";
		groupId = 0;
	}

	public FriendInfo(long friendId, String alias, long groupId)
	{
		this.friendId = friendId;
		this.alias = alias;
		this.groupId = groupId;
	}

	public boolean
	equals(java.lang.Object rhs)
	{
		if(this == rhs)
		{
			return true;
		}
		FriendInfo _r = null;
		if(rhs instanceof FriendInfo)
		{
			_r = (FriendInfo)rhs;
		}

		if(_r != null)
		{
			if(friendId != _r.friendId)
			{
				return false;
			}
			// Comparing references first makes two null aliases equal; one null alias, or
			// different text, makes the entries unequal.
			if(alias != _r.alias)
			{
				if(alias == null || _r.alias == null || !alias.equals(_r.alias))
				{
					return false;
				}
			}
			// groupId takes part in equality, so the same friendId filed under two groups gives
			// two unequal entries.
			if(groupId != _r.groupId)
			{
				return false;
			}

			return true;
		}

		return false;
	}

	public static final long serialVersionUID = 465368526;

	public int
	hashCode()
	{
		int __h = 5381;
		// The hash starts at 5381 and folds in the type id, then the same three fields equals
		// compares, so equal entries hash alike.
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::FriendInfo");
		__h = IceInternal.HashUtil.hashAdd(__h, friendId);
		__h = IceInternal.HashUtil.hashAdd(__h, alias);
		__h = IceInternal.HashUtil.hashAdd(__h, groupId);
		return __h;
	}

	public void
	__write(IceInternal.BasicStream __os)
	{
		__os.writeLong(friendId);
		__os.writeString(alias);
		__os.writeLong(groupId);
	}

	public void
	__read(IceInternal.BasicStream __is)
	{
		friendId = __is.readLong();
		alias = __is.readString();
		groupId = __is.readLong();
	}

	public void
	ice_write(Ice.OutputStream __os)
	{
		// This order must match ice_read and __read exactly: the string sits between the two longs
		// on the wire.
		__os.writeLong(friendId);
		__os.writeString(alias);
		__os.writeLong(groupId);
	}

	public void
	ice_read(Ice.InputStream __is)
	{
		friendId = __is.readLong();
		alias = __is.readString();
		groupId = __is.readLong();
	}

	public java.lang.Object
	clone()
	{
		java.lang.Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}
}
