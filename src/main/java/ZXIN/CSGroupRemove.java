/*
 * Carries one group id and encodes it as a single long on either stream API; equality and hashing
 * depend on that id alone.
 */
package ZXIN;

public class CSGroupRemove implements Cloneable, java.io.Serializable
{
    public long grpId;

    public CSGroupRemove()
    {
    }

    public CSGroupRemove(long grpId)
    {
        this.grpId = grpId;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // The shallow copy is complete here, as the only field is a primitive.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CSGroupRemove _r = null;
        if(rhs instanceof CSGroupRemove)
        {
            _r = (CSGroupRemove)rhs;
        }

        if(_r != null)
        {
            if(this.grpId != _r.grpId)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // 5381 seeds the hash, then the type name and grpId are mixed in, so equal ids give equal
        // hashes.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupRemove");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
    }

    /**
     * Java serialization compares this stamp when reading an instance back; a mismatch rejects the
     * stream.
     */
    public static final long serialVersionUID = -1504432920L;
}
