/*
 * Carries a GameId with a GroupInfo sequence and an md5Str, encoded on Ice streams as a long, then
 * the sequence through GroupInfoSeqHelper, then a string. The BasicStream path and the
 * InputStream/OutputStream path keep that order. Any added field must therefore go in the same
 * position in every read and write method, and also in equals and hashCode.
 */
package ZXIN;

public class SCGroupQueryMuti implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * Every encode path writes this field first, so its eight bytes open this struct's encoding.
     */
    public long GameId;

    public GroupInfo[] grpInfoList;

    public String md5Str;

    public SCGroupQueryMuti()
    {
    }

    public SCGroupQueryMuti(long GameId, GroupInfo[] grpInfoList, String md5Str)
    {
        this.GameId = GameId;
        this.grpInfoList = grpInfoList;
        this.md5Str = md5Str;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        GameId = __is.readLong();
        grpInfoList = GroupInfoSeqHelper.read(__is);
        md5Str = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(GameId);
        GroupInfoSeqHelper.write(__os, grpInfoList);
        __os.writeString(md5Str);
    }

    /**
     * The copy is shallow: the clone shares the grpInfoList array and the md5Str reference with
     * the original.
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
        SCGroupQueryMuti r = null;
        if(rhs instanceof SCGroupQueryMuti)
        {
            r = (SCGroupQueryMuti)rhs;
        }

        if(r != null)
        {
            if(GameId != r.GameId)
            {
                return false;
            }
            // Arrays.equals checks the lengths, then compares each GroupInfo with its equals. Two
            // null arrays match, but a null array and an empty array do not.
            if(!java.util.Arrays.equals(grpInfoList, r.grpInfoList))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCGroupQueryMuti");
        __h = IceInternal.HashUtil.hashAdd(__h, GameId);
        __h = IceInternal.HashUtil.hashAdd(__h, grpInfoList);
        __h = IceInternal.HashUtil.hashAdd(__h, md5Str);
        return __h;
    }

    /**
     * Replaces all three fields. Earlier arrays are dropped, not merged.
     */
    public void ice_read(Ice.InputStream in_)
    {
        this.GameId = in_.readLong();
        this.grpInfoList = GroupInfoSeqHelper.read(in_);
        this.md5Str = in_.readString();
    }

    public void ice_write(Ice.OutputStream out_)
    {
        out_.writeLong(this.GameId);
        GroupInfoSeqHelper.write(out_, this.grpInfoList);
        out_.writeString(this.md5Str);
    }

    public static final long serialVersionUID = -2138608182L;
}
