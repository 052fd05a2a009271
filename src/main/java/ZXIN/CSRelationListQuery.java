/*
 * Holds a query made of a user id and a byte array, compared and hashed field by field, and
 * encoded or decoded in one fixed order: userId as a long, then reserve as a byte sequence. Two
 * read/write pairs do this, one on the internal BasicStream and one on the public Ice stream
 * interfaces, and both must keep that order so a peer reads back the same values.
 */
package ZXIN;

public class CSRelationListQuery implements Cloneable,
        java.io.Serializable
{
    public long userId;

    public byte[] reserve;

    public CSRelationListQuery()
    {
    }

    public CSRelationListQuery(long userId, byte[] reserve)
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
        // A null or differently typed rhs leaves _r null, so equals falls through to false;
        // Arrays.equals treats two null reserve arrays as equal.
        CSRelationListQuery _r = null;
        if(rhs instanceof CSRelationListQuery)
        {
            _r = (CSRelationListQuery)rhs;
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
        // Mixing in the type id first makes the hash depend on the struct type as well as the
        // field values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSRelationListQuery");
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

    public static final long serialVersionUID = -559913716L;
}
