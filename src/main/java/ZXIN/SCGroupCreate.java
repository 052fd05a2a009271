/*
 * Holds a single long, grpId, as a value struct and encodes it on Ice streams as one 64-bit long.
 * There are two read/write pairs, one for IceInternal.BasicStream and one for
 * Ice.InputStream/OutputStream, and both use the same layout. SCGroupCreateHelper uses the second
 * pair.
 */
package ZXIN;

public class SCGroupCreate implements java.lang.Cloneable, java.io.Serializable
{
    public long grpId;

    public SCGroupCreate()
    {
    }

    public SCGroupCreate(long grpId)
    {
        this.grpId = grpId;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        grpId = __is.readLong();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(grpId);
    }

    /**
     * Object.clone makes a field-by-field copy. The catch cannot run because the class implements
     * Cloneable.
     */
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

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SCGroupCreate r = null;
        if(rhs instanceof SCGroupCreate)
        {
            r = (SCGroupCreate)rhs;
        }

        if(r != null)
        {
            if(grpId != r.grpId)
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
        // Seeds the hash with 5381, then mixes in the type id string and then grpId, so instances
        // that are equal under equals get equal hashes.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCGroupCreate");
        __h = IceInternal.HashUtil.hashAdd(__h, grpId);
        return __h;
    }

    public void ice_read(Ice.InputStream in_)
    {
        this.grpId = in_.readLong();
    }

    public void ice_write(Ice.OutputStream out_)
    {
        out_.writeLong(this.grpId);
    }

    public static final long serialVersionUID = 833370762L;
}
