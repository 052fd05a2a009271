/*
 * Holds an array of UserGameDetailData and a selfRank long. Both write methods send them as a
 * DetailDataSeqHelper sequence followed by an 8-byte long, and both read methods consume them in
 * that order. equals and hashCode cover both fields.
 */
package ZXIN;

public class SCGetGameRankList implements Cloneable, java.io.Serializable
{
    public UserGameDetailData[] userDataSeq;

    public long selfRank;

    public SCGetGameRankList()
    {
    }

    public SCGetGameRankList(UserGameDetailData[] userDataSeq, long selfRank)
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
        SCGetGameRankList _r = null;
        if(rhs instanceof SCGetGameRankList)
        {
            _r = (SCGetGameRankList)rhs;
        }

        if(_r != null)
        {
            // Arrays.equals compares element by element with each element's equals; two null
            // arrays count as equal.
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
        // The type-name string is mixed in first, so an SCGetRankList with identical contents
        // hashes differently.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCGetGameRankList");
        __h = IceInternal.HashUtil.hashAdd(__h, userDataSeq);
        __h = IceInternal.HashUtil.hashAdd(__h, selfRank);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: the userDataSeq array and its elements are shared with the
            // original.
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
        // Replaces the array with a newly read one, then reads selfRank; the order must match
        // ice_write.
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

    public static final long serialVersionUID = 1935673790L;
}
