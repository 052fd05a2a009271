/*
 * Wraps a single 64-bit group id and encodes it as one long on either Ice stream type. Equality
 * and hashing depend on grpId and the concrete type only, so two instances with the same id are
 * equal.
 */
package ZXIN;

public class CSGroupExit implements java.lang.Cloneable, java.io.Serializable
{
    public long grpId;

    public CSGroupExit()
    {
    }

    public CSGroupExit(long grpId)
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
            // Object.clone copies the one primitive field, so the copy is fully independent.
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
        CSGroupExit _r = null;
        if(rhs instanceof CSGroupExit)
        {
            _r = (CSGroupExit)rhs;
        }

        // Only a CSGroupExit, or a subclass, can be equal; any other rhs, including null, reaches
        // the final false.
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
        // Type id first, then grpId, so a CSGroupJoin with the same id tends to get a different
        // hash.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupExit");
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
     * Serialization identity; changing it invalidates previously serialized instances.
     */
    public static final long serialVersionUID = -1221930930L;
}
