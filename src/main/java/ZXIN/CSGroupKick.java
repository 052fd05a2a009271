/*
 * Carries a group id and an array of user ids, and moves them to and from Ice streams in a fixed
 * order: the long first, then the id sequence. Both read/write pairs, one for the internal
 * BasicStream and one for Ice.InputStream/OutputStream, must keep that same order, or a reader
 * would take sequence bytes as the group id.
 */
package ZXIN;

public class CSGroupKick implements Cloneable, java.io.Serializable
{
    public long grpId;

    public long[] uids;

    public CSGroupKick()
    {
    }

    public CSGroupKick(long grpId, long[] uids)
    {
        this.grpId = grpId;
        this.uids = uids;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
        this.uids = LongSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
        LongSeqHelper.write(__os, this.uids);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Object.clone copies fields shallowly, so the clone shares the same uids array, and
            // changing an element through one is seen by the other.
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
        CSGroupKick _r = null;
        if(rhs instanceof CSGroupKick)
        {
            _r = (CSGroupKick)rhs;
        }

        if(_r != null)
        {
            if(this.grpId != _r.grpId)
            {
                return false;
            }
            // Arrays.equals compares element by element; two null arrays count as equal, while a
            // null and an empty array do not.
            if(!java.util.Arrays.equals(this.uids, _r.uids))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupKick");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.uids);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
        this.uids = LongSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
        LongSeqHelper.write(__os, this.uids);
    }

    public static final long serialVersionUID = 399137448L;
}
