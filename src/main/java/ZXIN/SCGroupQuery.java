/*
 * Pairs a sequence of GroupInfo records with an md5Str string and encodes them on Ice streams,
 * sequence first and string second. Both read/write pairs keep that order, and a reader must match
 * it exactly or the stream falls out of step.
 */
package ZXIN;

public class SCGroupQuery implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * Encoded through GroupInfoSeqHelper. In equals, Arrays.equals compares the elements, so two
     * null arrays count as equal.
     */
    public GroupInfo[] grpInfoList;

    public String md5Str;

    public SCGroupQuery()
    {
    }

    public SCGroupQuery(GroupInfo[] grpInfoList, String md5Str)
    {
        this.grpInfoList = grpInfoList;
        this.md5Str = md5Str;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        grpInfoList = GroupInfoSeqHelper.read(__is);
        md5Str = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        GroupInfoSeqHelper.write(__os, grpInfoList);
        __os.writeString(md5Str);
    }

    /**
     * The copy is shallow: the clone and the original share the same grpInfoList array, so
     * changing an element affects both.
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
        SCGroupQuery r = null;
        if(rhs instanceof SCGroupQuery)
        {
            r = (SCGroupQuery)rhs;
        }

        if(r != null)
        {
            if(!java.util.Arrays.equals(grpInfoList, r.grpInfoList))
            {
                return false;
            }
            // Null-tolerant comparison: two nulls or the same reference match, a single null
            // fails, and otherwise String.equals decides.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCGroupQuery");
        __h = IceInternal.HashUtil.hashAdd(__h, grpInfoList);
        __h = IceInternal.HashUtil.hashAdd(__h, md5Str);
        return __h;
    }

    public void ice_read(Ice.InputStream in_)
    {
        this.grpInfoList = GroupInfoSeqHelper.read(in_);
        this.md5Str = in_.readString();
    }

    public void ice_write(Ice.OutputStream out_)
    {
        GroupInfoSeqHelper.write(out_, this.grpInfoList);
        out_.writeString(this.md5Str);
    }

    /**
     * Fixes the Java serialization version. Changing it stops previously serialized instances from
     * deserializing.
     */
    public static final long serialVersionUID = -996578997L;
}
