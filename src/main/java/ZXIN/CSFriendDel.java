/*
 * Holds two long ids and a byte array as a value object. Equality and hashing cover all three
 * fields, with the array compared by content. The Ice and BasicStream marshal methods each use the
 * order userId, friendId, reserve.
 */
package ZXIN;

public class CSFriendDel implements Cloneable, java.io.Serializable
{
    public long userId;

    public long friendId;

    public byte[] reserve;

    public CSFriendDel()
    {
    }

    public CSFriendDel(long userId, long friendId, byte[] reserve)
    {
        this.userId = userId;
        this.friendId = friendId;
        this.reserve = reserve;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // Only another CSFriendDel sets _r; null and other types reach the final false.
        CSFriendDel _r = null;
        if(rhs instanceof CSFriendDel)
        {
            _r = (CSFriendDel)rhs;
        }

        if(_r != null)
        {
            if(userId != _r.userId)
            {
                return false;
            }
            if(friendId != _r.friendId)
            {
                return false;
            }
            // Compares array contents. For example, two separate arrays holding {5} are equal, and
            // null equals only null.
            if(!java.util.Arrays.equals(reserve, _r.reserve))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        // Hash begins with 5381 and the type-id string, then adds userId, friendId and reserve in
        // that order.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSFriendDel");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public Object
    clone()
    {
        Object o = null;
        try
        {
            // Object.clone copies field values, so the clone's reserve is the same array object as
            // the original's.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        userId = __is.readLong();
        friendId = __is.readLong();
        // Reads two 8-byte longs and then the size-prefixed byte sequence, exactly mirroring
        // ice_write.
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(userId);
        __os.writeLong(friendId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
        __os.writeLong(friendId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        userId = __is.readLong();
        friendId = __is.readLong();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    /**
     * Java serialization version stamp; keep it fixed so stored instances still deserialize.
     */
    public static final long serialVersionUID = -2121903675L;
}
