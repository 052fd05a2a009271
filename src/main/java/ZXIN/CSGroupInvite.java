/*
 * Carries a 64-bit group id and a list of 64-bit member ids, encoded as the long and then the long
 * sequence in both read/write pairs. equals compares the member list element by element, and
 * hashCode folds in the same two fields after the type id.
 */
package ZXIN;

public class CSGroupInvite implements java.lang.Cloneable, java.io.Serializable
{
    public long grpId;

    /**
     * Order matters to equals: Arrays.equals compares position by position, and null equals only
     * null.
     */
    public long[] grpMembers;

    public CSGroupInvite()
    {
    }

    public CSGroupInvite(long grpId, long[] grpMembers)
    {
        this.grpId = grpId;
        this.grpMembers = grpMembers;
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
        this.grpMembers = LongSeqHelper.read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
        LongSeqHelper.write(__os, this.grpMembers);
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy, so grpMembers is shared; changing an element through the clone also
            // changes the original.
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
        CSGroupInvite _r = null;
        if(rhs instanceof CSGroupInvite)
        {
            _r = (CSGroupInvite)rhs;
        }

        if(_r != null)
        {
            if(grpId != _r.grpId)
            {
                return false;
            }
            // A null array equals only another null; an empty array is not equal to null.
            if(!java.util.Arrays.equals(grpMembers, _r.grpMembers))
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
        // Starts from 5381 and the type id, then adds grpId and grpMembers, matching the fields
        // used by equals.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupInvite");
        __h = IceInternal.HashUtil.hashAdd(__h, grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, grpMembers);
        return __h;
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
        this.grpMembers = LongSeqHelper.read(__is);
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
        LongSeqHelper.write(__os, this.grpMembers);
    }

    /**
     * Java serialization version number; keep it unchanged so stored objects still load.
     */
    public static final long serialVersionUID = -727093114L;
}
