/*
 * Holds an array of UserGameDetailData and a selfRank long, marshalled as a sequence followed by
 * an 8-byte long and read back in the same order. Its layout matches SCGetGameRankList, but the
 * instanceof check in equals makes instances of the two classes never equal each other.
 */
package ZXIN;

public class SCGetRankList implements Cloneable, java.io.Serializable
{
    public UserGameDetailData[] userDataSeq;

    public long selfRank;

    public SCGetRankList()
    {
    }

    public SCGetRankList(UserGameDetailData[] userDataSeq, long selfRank)
    {
        this.userDataSeq = userDataSeq;
        this.selfRank = selfRank;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SCGetRankList _r = null;
        if(rhs instanceof SCGetRankList)
        {
            _r = (SCGetRankList)rhs;
        }

        if(_r != null)
        {
            // Arrays.equals compares element by element; two null arrays count as equal.
            if(!java.util.Arrays.equals(userDataSeq, _r.userDataSeq))
            {
                return false;
            }
            if(selfRank != _r.selfRank)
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
        // The type name is mixed in first, so equal contents in SCGetGameRankList still yield a
        // different hash.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCGetRankList");
        __h = IceInternal.HashUtil.hashAdd(__h, userDataSeq);
        __h = IceInternal.HashUtil.hashAdd(__h, selfRank);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: the userDataSeq array is shared with the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        DetailDataSeqHelper.write(__os, userDataSeq);
        __os.writeLong(selfRank);
    }

    public void ice_read(Ice.InputStream __is)
    {
        // The array is read first, then selfRank, matching the order ice_write uses.
        userDataSeq = DetailDataSeqHelper.read(__is);
        selfRank = __is.readLong();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        DetailDataSeqHelper.write(__os, userDataSeq);
        __os.writeLong(selfRank);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.userDataSeq = DetailDataSeqHelper.read(__is);
        this.selfRank = __is.readLong();
    }

    public static final long serialVersionUID = -571735728L;
}
