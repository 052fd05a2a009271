/*
 * Wraps one user id as a value struct with equality and hashing on that id, and encodes it as a
 * single long through either stream interface. Its encoded bytes are the same as
 * CSSelPlatFormRCMDFrd's, so the bytes alone do not show which of the two was sent.
 */
package ZXIN;

public class CSSelRCMDFrd implements Cloneable,
        java.io.Serializable
{
    public long userId;

    public CSSelRCMDFrd()
    {
    }

    public CSSelRCMDFrd(long userId)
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
        CSSelRCMDFrd _r = null;
        if(rhs instanceof CSSelRCMDFrd)
        {
            _r = (CSSelRCMDFrd)rhs;
        }

        // With no byte array or nested struct, equality reduces to comparing the one long.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSSelRCMDFrd");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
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
        // The BasicStream and Ice stream reads both consume exactly one long, matching the writes
        // below.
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

    public static final long serialVersionUID = -731296553L;
}
