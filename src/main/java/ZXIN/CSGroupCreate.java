/*
 * Describes a group from a name, a list of 64-bit member ids, a 64-bit host id and a GroupType. On
 * both stream kinds the encoding order is name, member list, host, then type. The type is encoded
 * by GroupType's own read/write methods, matched to the stream kind. equals and hashCode cover all
 * four fields, comparing the member array by content.
 */
package ZXIN;

public class CSGroupCreate implements java.lang.Cloneable, java.io.Serializable
{
    public String grpName;

    public long[] grpMembers;

    public long hostId;

    /**
     * Defaults to COMMONGROUP, so a no-arg instance, which both readers start from, has a usable
     * type before decoding overwrites it. Both writers call a method on this field, so it must be
     * non-null when the instance is written.
     */
    public GroupType grpType = GroupType.COMMONGROUP;

    public CSGroupCreate()
    {
    }

    public CSGroupCreate(String grpName, long[] grpMembers, long hostId, GroupType grpType)
    {
        this.grpName = grpName;
        this.grpMembers = grpMembers;
        this.hostId = hostId;
        this.grpType = grpType;
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        this.grpName = __is.readString();
        this.grpMembers = LongSeqHelper.read(__is);
        this.hostId = __is.readLong();
        // The internal stream path uses GroupType.__read, while ice_read below uses
        // GroupType.ice_read; each pair stays on its own stream type.
        this.grpType = ZXIN.GroupType.__read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeString(this.grpName);
        LongSeqHelper.write(__os, this.grpMembers);
        __os.writeLong(this.hostId);
        this.grpType.__write(__os);
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: grpMembers is shared between original and clone, while the enum and
            // String values are immutable.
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
        CSGroupCreate _r = null;
        if(rhs instanceof CSGroupCreate)
        {
            _r = (CSGroupCreate)rhs;
        }

        if(_r != null)
        {
            if(grpName != _r.grpName && (grpName == null || _r.grpName == null || !grpName.equals(_r.grpName)))
            {
                return false;
            }
            // Element-wise in order, so the same ids in a different order, e.g. [1,2] against
            // [2,1], make the instances unequal.
            if(!java.util.Arrays.equals(grpMembers, _r.grpMembers))
            {
                return false;
            }
            if(hostId != _r.hostId)
            {
                return false;
            }
            // Null-aware enum check; identical references pass, one null fails, otherwise equals
            // decides.
            if(grpType != _r.grpType && (grpType == null || _r.grpType == null || !grpType.equals(_r.grpType)))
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
        // Mixes the type id, then name, members, host and type, in the order equals checks them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupCreate");
        __h = IceInternal.HashUtil.hashAdd(__h, grpName);
        __h = IceInternal.HashUtil.hashAdd(__h, grpMembers);
        __h = IceInternal.HashUtil.hashAdd(__h, hostId);
        __h = IceInternal.HashUtil.hashAdd(__h, grpType);
        return __h;
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        this.grpName = __is.readString();
        this.grpMembers = LongSeqHelper.read(__is);
        this.hostId = __is.readLong();
        this.grpType = ZXIN.GroupType.ice_read(__is);
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeString(this.grpName);
        LongSeqHelper.write(__os, this.grpMembers);
        __os.writeLong(this.hostId);
        this.grpType.ice_write(__os);
    }

    /**
     * Java serialization version; keep it stable for compatibility with stored instances.
     */
    public static final long serialVersionUID = -396100815L;
}
