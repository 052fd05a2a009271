/*
 * Header record holding a command code, game id, version, return code and return text, with
 * field-wise equality, hashing and a readable toString. It is marshaled in the fixed order
 * command, gameId, version, retCode, retString. The command goes through GameDataCmd's own enum
 * writer and reader, so an unknown code fails the read.
 */
package ZXIN;

public class GameDataOpHead implements Cloneable, java.io.Serializable
{
	public GameDataCmd gameCmd;
	
	public String gameId;
	
	public short version;

	public int retCode;

	public String retString;

	public GameDataOpHead()
	{
		// Only retCode and retString get defaults; gameCmd and gameId stay null and version stays
		// 0 until they are set or read.
		retCode = 0;
		retString = "";
	}

	public GameDataOpHead(GameDataCmd gameCmd, String gameId, short version, int retCode, String retString)
	{
		this.gameCmd = gameCmd;
		this.gameId = gameId;
		this.version = version;
		this.retCode = retCode;
		this.retString = retString;
	}

	public boolean
	equals(java.lang.Object rhs)
	{
		if(this == rhs)
		{
			return true;
		}
		GameDataOpHead _r = null;
		if(rhs instanceof GameDataOpHead)
		{
			_r = (GameDataOpHead)rhs;
		}

		if(_r != null)
		{
			// Each object field is compared by reference first, so two nulls match; one null or
			// unequal values returns false.
			if(gameCmd != _r.gameCmd)
			{
				if(gameCmd == null || _r.gameCmd == null || !gameCmd.equals(_r.gameCmd))
				{
					return false;
				}
			}
			if(gameId != _r.gameId)
			{
				if(gameId == null || _r.gameId == null || !gameId.equals(_r.gameId))
				{
					return false;
				}
			}
			if(version != _r.version)
			{
				return false;
			}
			if(retCode != _r.retCode)
			{
				return false;
			}
			if(retString != _r.retString)
			{
				if(retString == null || _r.retString == null || !retString.equals(_r.retString))
				{
					return false;
				}
			}

			return true;
		}

		return false;
	}

	public static final long serialVersionUID = -1448338459;

	public int
	hashCode()
	{
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::GameDataOpHead");
		// The hash folds in the type id and then all five fields in declaration order, the same
		// fields equals checks.
		__h = IceInternal.HashUtil.hashAdd(__h, gameCmd);
		__h = IceInternal.HashUtil.hashAdd(__h, gameId);
		__h = IceInternal.HashUtil.hashAdd(__h, version);
		__h = IceInternal.HashUtil.hashAdd(__h, retCode);
		__h = IceInternal.HashUtil.hashAdd(__h, retString);
		return __h;
	}

	public void
	__write(IceInternal.BasicStream __os)
	{
		// The command is written first; the other four fields follow in the same order in every
		// write and read method, and both sides must keep that order.
		gameCmd.__write(__os);
		__os.writeString(gameId);
		__os.writeShort(version);
		__os.writeInt(retCode);
		__os.writeString(retString);
	}

	public void
	__read(IceInternal.BasicStream __is)
	{
		// GameDataCmd.__read throws MarshalException for a number with no constant, so in that
		// case the remaining fields are not read.
		gameCmd = GameDataCmd.__read(__is);
		gameId = __is.readString();
		version = __is.readShort();
		retCode = __is.readInt();
		retString = __is.readString();
	}

	public void
	ice_write(Ice.OutputStream __os)
	{
		gameCmd.ice_write(__os);
		__os.writeString(gameId);
		__os.writeShort(version);
		__os.writeInt(retCode);
		__os.writeString(retString);
	}

	public void
	ice_read(Ice.InputStream __is)
	{
		gameCmd = GameDataCmd.ice_read(__is);
		gameId = __is.readString();
		version = __is.readShort();
		retCode = __is.readInt();
		retString = __is.readString();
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

	/**
	 * The two string fields are quoted; a null one prints as null inside the quotes.
	 */
	public String toString() {
		final StringBuilder sb = new StringBuilder("GameDataOpHead{");
		sb.append("gameCmd=").append(gameCmd);
		sb.append(", gameId='").append(gameId).append('\'');
		sb.append(", version=").append(version);
		sb.append(", retCode=").append(retCode);
		sb.append(", retString='").append(retString).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
