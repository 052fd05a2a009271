/*
 * Value type pairing a long group id with a group name. It compares and hashes by field values and
 * is written to or read from both stream kinds in the fixed order id, then name.
 */
package ZXIN;

public class FGroupInfo implements Cloneable, java.io.Serializable
{
	public long groupId;

	public String groupName;

	public FGroupInfo()
	{
		groupId = 0;
		groupName = "";
	}

	public FGroupInfo(long groupId, String groupName)
	{
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public boolean
	equals(java.lang.Object rhs)
	{
		if(this == rhs)
		{
			return true;
		}
		FGroupInfo _r = null;
		if(rhs instanceof FGroupInfo)
		{
			_r = (FGroupInfo)rhs;
		}

		if(_r != null)
		{
			if(groupId != _r.groupId)
			{
				return false;
			}
			// Comparing references first lets two null names count as equal; if only one is null,
			// or the texts differ, the objects are unequal.
			if(groupName != _r.groupName)
			{
				if(groupName == null || _r.groupName == null || !groupName.equals(_r.groupName))
				{
					return false;
				}
			}

			return true;
		}

		return false;
	}

	public static final long serialVersionUID = 1184433939;

	public int
	hashCode()
	{
		int __h = 5381;
		// Seeding the hash with the type id keeps an FGroupInfo from hashing like another type
		// with the same values, and the hash covers exactly the fields equals compares.
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::FGroupInfo");
		__h = IceInternal.HashUtil.hashAdd(__h, groupId);
		__h = IceInternal.HashUtil.hashAdd(__h, groupName);
		return __h;
	}

	public void
	__write(IceInternal.BasicStream __os)
	{
		__os.writeLong(groupId);
		__os.writeString(groupName);
	}

	public void
	__read(IceInternal.BasicStream __is)
	{
		groupId = __is.readLong();
		groupName = __is.readString();
	}

	public void
	ice_write(Ice.OutputStream __os)
	{
		__os.writeLong(groupId);
		__os.writeString(groupName);
	}

	public void
	ice_read(Ice.InputStream __is)
	{
		groupId = __is.readLong();
		groupName = __is.readString();
	}

	public java.lang.Object
	clone()
	{
		java.lang.Object o = null;
		try
		{
			// super.clone gives a shallow copy: the name String is shared, which is harmless
			// because strings are immutable.
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}
}
