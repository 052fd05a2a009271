/*
 * Bundles five sequences: two of longs (blackList, rvsFriends), one of FGroupInfo, one of
 * FriendInfo and a reserve byte array. It encodes them on Ice streams in exactly that order
 * through their sequence helpers. Both read/write pairs keep the same order, equals compares every
 * array by content and hashCode mixes in all five. A new field therefore has to be added to each
 * of these methods together.
 */
package ZXIN;

public class SCRelationListQuery implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * Both encode paths write this field first, before rvsFriends.
     */
    public long[] blackList;

    public long[] rvsFriends;

    /**
     * Arrays.equals compares each FGroupInfo element with its own equals, not by reference.
     */
    public FGroupInfo[] GroupSeq;

    public FriendInfo[] FriendSeq;

    /**
     * Written last and compared like the other arrays, byte by byte.
     */
    public byte[] reserve;

    public SCRelationListQuery()
    {
    }

    /**
     * Stores the given arrays as they are, so the caller and this struct share them.
     */
    public SCRelationListQuery(long[] blackList, long[] rvsFriends, FGroupInfo[] GroupSeq, FriendInfo[] FriendSeq, byte[] reserve)
    {
        this.blackList = blackList;
        this.rvsFriends = rvsFriends;
        this.GroupSeq = GroupSeq;
        this.FriendSeq = FriendSeq;
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        blackList = LongSeqHelper.read(__is);
        rvsFriends = LongSeqHelper.read(__is);
        GroupSeq = FGroupInfoSeqHelper.read(__is);
        FriendSeq = FriendInfoSeqHelper.read(__is);
        reserve = ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        LongSeqHelper.write(__os, blackList);
        LongSeqHelper.write(__os, rvsFriends);
        FGroupInfoSeqHelper.write(__os, GroupSeq);
        FriendInfoSeqHelper.write(__os, FriendSeq);
        ByteSeqHelper.write(__os, reserve);
    }

    /**
     * The copy is shallow: all five arrays are shared with the clone, so edits to their elements
     * show up in both.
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
        SCRelationListQuery r = null;
        if(rhs instanceof SCRelationListQuery)
        {
            r = (SCRelationListQuery)rhs;
        }

        if(r != null)
        {
            // Fields are compared in declaration order, and the first mismatch returns false.
            if(!java.util.Arrays.equals(blackList, r.blackList))
            {
                return false;
            }
            if(!java.util.Arrays.equals(rvsFriends, r.rvsFriends))
            {
                return false;
            }
            if(!java.util.Arrays.equals(GroupSeq, r.GroupSeq))
            {
                return false;
            }
            if(!java.util.Arrays.equals(FriendSeq, r.FriendSeq))
            {
                return false;
            }
            if(!java.util.Arrays.equals(reserve, r.reserve))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCRelationListQuery");
        __h = IceInternal.HashUtil.hashAdd(__h, blackList);
        __h = IceInternal.HashUtil.hashAdd(__h, rvsFriends);
        __h = IceInternal.HashUtil.hashAdd(__h, GroupSeq);
        __h = IceInternal.HashUtil.hashAdd(__h, FriendSeq);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public void ice_read(Ice.InputStream in_)
    {
        // The read order must mirror ice_write: the two long sequences, then groups, friends and
        // reserve. Reading the two long lists in swapped order would exchange blackList and
        // rvsFriends without any error.
        this.blackList = LongSeqHelper.read(in_);
        this.rvsFriends = LongSeqHelper.read(in_);
        this.GroupSeq = FGroupInfoSeqHelper.read(in_);
        this.FriendSeq = FriendInfoSeqHelper.read(in_);
        this.reserve = ByteSeqHelper.read(in_);
    }

    public void ice_write(Ice.OutputStream out_)
    {
        LongSeqHelper.write(out_, this.blackList);
        LongSeqHelper.write(out_, this.rvsFriends);
        FGroupInfoSeqHelper.write(out_, this.GroupSeq);
        FriendInfoSeqHelper.write(out_, this.FriendSeq);
        ByteSeqHelper.write(out_, this.reserve);
    }

    public static final long serialVersionUID = 654545897L;
}
