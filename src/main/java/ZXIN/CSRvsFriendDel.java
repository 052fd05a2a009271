/*
 * Holds a user id, a friend id and a byte array with field-wise equality and hashing, and writes
 * or reads them in the fixed order userId, friendId, reserve. Its encoded layout matches
 * CSRvsFriendAdd field for field, so the encoded bytes alone do not show which of the two was
 * sent. Both read methods replace reserve with the newly read array rather than filling the old
 * one.
 */
package ZXIN;

public class CSRvsFriendDel implements Cloneable,
        java.io.Serializable
{
    public long userId;

    public long friendId;

    public byte[] reserve;

    public CSRvsFriendDel()
    {
    }

    public CSRvsFriendDel(long userId, long friendId, byte[] reserve)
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
        CSRvsFriendDel _r = null;
        if(rhs instanceof CSRvsFriendDel)
        {
            _r = (CSRvsFriendDel)rhs;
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
            // Arrays.equals compares contents, so two distinct arrays holding the same bytes count
            // as equal, and two nulls do too.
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
        // The type id string is hashed first, then the fields in declaration order; reordering
        // these lines changes every hash value.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSRvsFriendDel");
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
        // Reads must follow the exact order the write methods use: two longs, then the byte
        // sequence.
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

    public static final long serialVersionUID = -1450899534L;
}
