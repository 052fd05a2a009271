/*
 * Holds a user id, a friend id and a byte array, compared and hashed field by field and encoded in
 * the fixed order userId, friendId, reserve: two longs, then a byte sequence. The BasicStream pair
 * and the Ice stream pair of read and write methods repeat that order, and a change to one must be
 * made to all four, or the peer will read a friend id as the user id.
 */
package ZXIN;

public class CSRvsFriendAdd implements Cloneable,
        java.io.Serializable
{
    public long userId;

    public long friendId;

    public byte[] reserve;

    public CSRvsFriendAdd()
    {
    }

    public CSRvsFriendAdd(long userId, long friendId, byte[] reserve)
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
        // Any rhs that is null or not this type leaves _r null and yields false.
        CSRvsFriendAdd _r = null;
        if(rhs instanceof CSRvsFriendAdd)
        {
            _r = (CSRvsFriendAdd)rhs;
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSRvsFriendAdd");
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
            // Object.clone copies fields one by one, so the clone shares the reserve array with
            // the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        userId = __is.readLong();
        friendId = __is.readLong();
        reserve = ByteSeqHelper.read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
        __os.writeLong(friendId);
        ByteSeqHelper.write(__os, reserve);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        userId = __is.readLong();
        friendId = __is.readLong();
        reserve = ByteSeqHelper.read(__is);
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(userId);
        __os.writeLong(friendId);
        ByteSeqHelper.write(__os, reserve);
    }

    /**
     * Java serialization checks this value; changing it stops earlier serialized forms from
     * loading.
     */
    public static final long serialVersionUID = 1651284702L;
}
