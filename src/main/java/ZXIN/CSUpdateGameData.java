/*
 * Wraps a single UserGameDetailData so it can travel as its own struct: equality and hashing defer
 * to the wrapped value, and every read and write method simply delegates to that value's matching
 * method, adding no bytes of its own.
 */
package ZXIN;

public class CSUpdateGameData implements Cloneable,
        java.io.Serializable
{
    public UserGameDetailData data;

    public CSUpdateGameData()
    {
    }

    public CSUpdateGameData(UserGameDetailData data)
    {
        this.data = data;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CSUpdateGameData _r = null;
        if(rhs instanceof CSUpdateGameData)
        {
            _r = (CSUpdateGameData)rhs;
        }

        if(_r != null)
        {
            // Two null data fields count as equal; one null against a non-null does not.
            if(data != _r.data)
            {
                if(data == null || _r.data == null || !data.equals(_r.data))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSUpdateGameData");
        __h = IceInternal.HashUtil.hashAdd(__h, data);
        return __h;
    }

    public Object
    clone()
    {
        Object o = null;
        try
        {
            // The clone shares the same UserGameDetailData object, since Object.clone copies only
            // the reference.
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
        data = new UserGameDetailData();
        data.__read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // data must be set before writing; a null data throws NullPointerException here.
        data.__write(__os);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        data = new UserGameDetailData();
        data.ice_read(__is);
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        data.ice_write(__os);
    }

    public static final long serialVersionUID = 550283462L;
}
