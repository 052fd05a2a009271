/*
 * Holds a single user id as a value struct: two instances are equal exactly when their userId
 * matches, and every read and write method encodes it as one long, so the encoded size is always
 * eight bytes.
 */
package ZXIN;

public class CSSelPlatFormRCMDFrd implements Cloneable,
        java.io.Serializable
{
    public long userId;

    public CSSelPlatFormRCMDFrd()
    {
    }

    public CSSelPlatFormRCMDFrd(long userId)
    {
        this.userId = userId;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // A null or differently typed rhs leaves _r null and returns false.
        CSSelPlatFormRCMDFrd _r = null;
        if(rhs instanceof CSSelPlatFormRCMDFrd)
        {
            _r = (CSSelPlatFormRCMDFrd)rhs;
        }

        if(_r != null)
        {
            if(userId != _r.userId)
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
        // The type id goes in before userId, so the hash depends on the type as well as on the id.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSSelPlatFormRCMDFrd");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        return __h;
    }

    public Object
    clone()
    {
        Object o = null;
        try
        {
            // super.clone copies the single long, giving a fully independent copy.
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
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        userId = __is.readLong();
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(userId);
    }

    public static final long serialVersionUID = -476411128L;
}
