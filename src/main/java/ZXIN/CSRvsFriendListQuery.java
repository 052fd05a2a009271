/*
 * Holds a user id and a byte array with field-wise equality and hashing, plus read and write
 * methods for the BasicStream and Ice stream interfaces that all use the order userId then
 * reserve. Its encoded form is the same as CSRelationListQuery's: a long followed by a byte
 * sequence.
 */
package ZXIN;

public class CSRvsFriendListQuery implements Cloneable,
        java.io.Serializable
{
    public long userId;

    public byte[] reserve;

    public CSRvsFriendListQuery()
    {
    }

    public CSRvsFriendListQuery(long userId, byte[] reserve)
    {
        this.userId = userId;
        this.reserve = reserve;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // A null rhs fails the instanceof test, so equals returns false without touching the
        // fields.
        CSRvsFriendListQuery _r = null;
        if(rhs instanceof CSRvsFriendListQuery)
        {
            _r = (CSRvsFriendListQuery)rhs;
        }

        if(_r != null)
        {
            if(userId != _r.userId)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSRvsFriendListQuery");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public Object
    clone()
    {
        Object o = null;
        try
        {
            // Object.clone makes a shallow copy, so clone and original share the reserve array;
            // the catch branch cannot run because the class implements Cloneable.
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
        reserve = ByteSeqHelper.read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
        ByteSeqHelper.write(__os, reserve);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        userId = __is.readLong();
        reserve = ByteSeqHelper.read(__is);
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(userId);
        ByteSeqHelper.write(__os, reserve);
    }

    public static final long serialVersionUID = -1043762385L;
}
