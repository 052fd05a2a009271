/*
 * Holds one GroupInfo plus an md5Str and encodes them on Ice streams, the nested struct first and
 * the string after it. Reading always allocates a new GroupInfo and lets it decode its own fields.
 * Writing calls the write method of the GroupInfo already held.
 */
package ZXIN;

public class SCGroupQuerySingle implements java.lang.Cloneable, java.io.Serializable
{
    public GroupInfo grpInfo;

    public String md5Str;

    public SCGroupQuerySingle()
    {
    }

    public SCGroupQuerySingle(GroupInfo grpInfo, String md5Str)
    {
        this.grpInfo = grpInfo;
        this.md5Str = md5Str;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // A new GroupInfo is created before decoding, so a GroupInfo shared with a clone is never
        // overwritten in place.
        grpInfo = new GroupInfo();
        grpInfo.__read(__is);
        md5Str = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // grpInfo must be non-null here, because its own write method is called on it.
        grpInfo.__write(__os);
        __os.writeString(md5Str);
    }

    /**
     * The copy is shallow: the clone refers to the same GroupInfo object.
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
        SCGroupQuerySingle r = null;
        if(rhs instanceof SCGroupQuerySingle)
        {
            r = (SCGroupQuerySingle)rhs;
        }

        if(r != null)
        {
            // Uses the same null-tolerant pattern as md5Str below, and defers to GroupInfo.equals
            // when both values are set.
            if(grpInfo != r.grpInfo && (grpInfo == null || r.grpInfo == null || !grpInfo.equals(r.grpInfo)))
            {
                return false;
            }
            if(md5Str != r.md5Str && (md5Str == null || r.md5Str == null || !md5Str.equals(r.md5Str)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCGroupQuerySingle");
        __h = IceInternal.HashUtil.hashAdd(__h, grpInfo);
        __h = IceInternal.HashUtil.hashAdd(__h, md5Str);
        return __h;
    }

    public void ice_read(Ice.InputStream in_)
    {
        this.grpInfo = new GroupInfo();
        this.grpInfo.ice_read(in_);
        this.md5Str = in_.readString();
    }

    public void ice_write(Ice.OutputStream out_)
    {
        this.grpInfo.ice_write(out_);
        out_.writeString(this.md5Str);
    }

    public static final long serialVersionUID = 1637055315L;
}
