/*
 * Holds one 64-bit group id and encodes it as a single long on either Ice stream type. Its layout
 * matches CSGroupExit, so only the concrete type and its type id in hashCode tell the two apart.
 */
package ZXIN;

public class CSGroupJoin implements java.lang.Cloneable, java.io.Serializable
{
    public long grpId;

    public CSGroupJoin()
    {
    }

    public CSGroupJoin(long grpId)
    {
        this.grpId = grpId;
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone copies the single long field and shares nothing with the original.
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
        CSGroupJoin _r = null;
        if(rhs instanceof CSGroupJoin)
        {
            _r = (CSGroupJoin)rhs;
        }

        // A non-null, matching type reduces equality to comparing grpId; every other rhs yields
        // false.
        if(_r != null)
        {
            if(grpId != _r.grpId)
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
        // Type id first, then grpId; the same id in another struct type tends to hash differently.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupJoin");
        __h = IceInternal.HashUtil.hashAdd(__h, grpId);
        return __h;
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
    }

    /**
     * Serialization version; must stay stable across builds for stored instances to load.
     */
    public static final long serialVersionUID = 16981292L;
}
