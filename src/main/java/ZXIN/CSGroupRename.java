/*
 * Sends a group id with a new group name, encoded as a long then a string through either stream
 * API. The read methods overwrite both fields in place, so one instance can take successive reads,
 * and the write methods must emit the same order for a peer to decode them.
 */
package ZXIN;

public class CSGroupRename implements Cloneable, java.io.Serializable
{
    public long grpId;

    public String grpName;

    public CSGroupRename()
    {
    }

    public CSGroupRename(long grpId, String grpName)
    {
        this.grpId = grpId;
        this.grpName = grpName;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
        this.grpName = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
        __os.writeString(this.grpName);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Shallow copy; the copy shares the grpName String reference.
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
        CSGroupRename _r = null;
        if(rhs instanceof CSGroupRename)
        {
            _r = (CSGroupRename)rhs;
        }

        if(_r != null)
        {
            if(this.grpId != _r.grpId)
            {
                return false;
            }
            // Identical references, including two nulls, skip the content check; a single null or
            // different text makes the result false.
            if(this.grpName != _r.grpName)
            {
                if(this.grpName == null || _r.grpName == null || !this.grpName.equals(_r.grpName))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        // The type name is hashed first, then grpId and grpName in the order equals checks them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupRename");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpName);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
        this.grpName = __is.readString();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
        __os.writeString(this.grpName);
    }

    public static final long serialVersionUID = -1493667621L;
}
