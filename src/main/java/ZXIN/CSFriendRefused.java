/*
 * Carries two 64-bit ids and an opaque byte sequence across Ice streams, and gives the trio value
 * semantics for comparison and hashing. It has two read/write pairs, one over
 * IceInternal.BasicStream and one over Ice.InputStream/OutputStream. Each pair encodes userId,
 * friendId, then reserve, so a reader and a writer must keep that order in step or bytes land in
 * the wrong field.
 */
package ZXIN;

public class CSFriendRefused implements java.lang.Cloneable, java.io.Serializable
{
    public long userId;

    public long friendId;

    /**
     * Compared by content in equals through Arrays.equals, so two instances holding separate
     * arrays with the same bytes are equal.
     */
    public byte[] reserve;

    public CSFriendRefused()
    {
    }

    public CSFriendRefused(long userId, long friendId, byte[] reserve)
    {
        this.userId = userId;
        this.friendId = friendId;
        this.reserve = reserve;
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        this.userId = __is.readLong();
        this.friendId = __is.readLong();
        this.reserve = ByteSeqHelper.read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.userId);
        __os.writeLong(this.friendId);
        ByteSeqHelper.write(__os, this.reserve);
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies fields shallowly, so the copy shares the same reserve array, and
            // changing a byte through one instance shows in the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CSFriendRefused _r = null;
        // instanceof also accepts subclasses and rejects a null rhs, so null falls through to the
        // final false.
        if(rhs instanceof CSFriendRefused)
        {
            _r = (CSFriendRefused)rhs;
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
        // Seeds with 5381, folds in the type id string so same-valued structs of different types
        // tend to differ, then adds each field in the order equals checks them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSFriendRefused");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        this.userId = __is.readLong();
        this.friendId = __is.readLong();
        this.reserve = ByteSeqHelper.read(__is);
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.userId);
        __os.writeLong(this.friendId);
        ByteSeqHelper.write(__os, this.reserve);
    }

    /**
     * Identifies the java.io.Serializable form; changing it makes previously serialized instances
     * fail to deserialize.
     */
    public static final long serialVersionUID = -285523522L;
}
