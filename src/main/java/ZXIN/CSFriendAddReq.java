/*
 * Carries two long ids, a string id and a byte array as a value object. Equality compares the
 * longs by value, the string with null-aware equals and the array by content, and the hash mixes
 * the same four fields. Both stream APIs marshal userId, friendId, strGameId and then reserve,
 * always in that order.
 */
package ZXIN;

public class CSFriendAddReq implements Cloneable, java.io.Serializable
{
    public long userId;

    public long friendId;

    public String strGameId;

    public byte[] reserve;

    public CSFriendAddReq()
    {
    }

    public CSFriendAddReq(long userId, long friendId, String strGameId, byte[] reserve)
    {
        this.userId = userId;
        this.friendId = friendId;
        this.strGameId = strGameId;
        this.reserve = reserve;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // _r is set only when rhs is a CSFriendAddReq, so null or another type returns false.
        CSFriendAddReq _r = null;
        if(rhs instanceof CSFriendAddReq)
        {
            _r = (CSFriendAddReq)rhs;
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
            // Passes when both refer to the same string, which covers both being null. Otherwise
            // both must be non-null and equal by content, so null against "a" fails.
            if(strGameId != _r.strGameId && (strGameId == null || _r.strGameId == null || !strGameId.equals(_r.strGameId)))
            {
                return false;
            }
            // Byte-by-byte comparison; null matches only null.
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
        // Starts at 5381, adds the type-id string, then each field in the same order equals uses.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSFriendAddReq");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, strGameId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public Object
    clone()
    {
        Object o = null;
        try
        {
            // Shallow copy: the string and the reserve array are shared with the original. Only
            // the array can be changed in place.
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
        // strGameId is read between the longs and the byte sequence. Reads must follow the write
        // order, or every later field is misparsed.
        strGameId = __is.readString();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(userId);
        __os.writeLong(friendId);
        __os.writeString(strGameId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
        __os.writeLong(friendId);
        __os.writeString(strGameId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        userId = __is.readLong();
        friendId = __is.readLong();
        strGameId = __is.readString();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    /**
     * Serialization version stamp for Java object streams; changing it breaks reading older
     * serialized instances.
     */
    public static final long serialVersionUID = 582441662L;
}
