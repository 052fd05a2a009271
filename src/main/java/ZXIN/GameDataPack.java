/*
 * Pairs a GameDataOpHead with an opaque byte payload. On the wire the header comes first and the
 * bytes follow through ByteSeqHelper. Both read methods build a new header object instead of
 * reusing the current one.
 */
package ZXIN;

public class GameDataPack implements Cloneable, java.io.Serializable
{
	public GameDataOpHead head;

	public byte[] data;

	public GameDataPack()
	{
	}

	public GameDataPack(GameDataOpHead head, byte[] data)
	{
		this.head = head;
		this.data = data;
	}

	public boolean
	equals(java.lang.Object rhs)
	{
		if(this == rhs)
		{
			return true;
		}
		GameDataPack _r = null;
		if(rhs instanceof GameDataPack)
		{
			_r = (GameDataPack)rhs;
		}

		if(_r != null)
		{
			if(head != _r.head)
			{
				if(head == null || _r.head == null || !head.equals(_r.head))
				{
					return false;
				}
			}
			// Arrays.equals compares payloads by content, so packs with distinct arrays holding
			// the same bytes are equal, and two null payloads also match.
			if(!java.util.Arrays.equals(data, _r.data))
			{
				return false;
			}

			return true;
		}

		return false;
	}

	public static final long serialVersionUID = -112840463;

	public int
	hashCode()
	{
		int __h = 5381;
		__h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::GameDataPack");
		__h = IceInternal.HashUtil.hashAdd(__h, head);
		__h = IceInternal.HashUtil.hashAdd(__h, data);
		return __h;
	}

	public void
	__write(IceInternal.BasicStream __os)
	{
		head.__write(__os);
		ByteSeqHelper.write(__os, data);
	}

	public void
	__read(IceInternal.BasicStream __is)
	{
		// A new header is created before reading into it, because head is null after the default
		// constructor.
		head = new GameDataOpHead();
		head.__read(__is);
		data = ByteSeqHelper.read(__is);
	}

	public void
	ice_write(Ice.OutputStream __os)
	{
		head.ice_write(__os);
		ByteSeqHelper.write(__os, data);
	}

	public void
	ice_read(Ice.InputStream __is)
	{
		head = new GameDataOpHead();
		head.ice_read(__is);
		data = ByteSeqHelper.read(__is);
	}
}
