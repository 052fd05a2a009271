/*
 * Pairs a 64-bit user id with a string key and encodes them on Ice streams as the long followed by
 * the string. Both read/write pairs use that order and must mirror each other. equals and hashCode
 * cover both fields, so an instance can serve as a hash key as long as it is not mutated.
 */
package ZXIN;

public class CSGetFrdRankList implements java.lang.Cloneable, java.io.Serializable
{
    public long userId;

    public String rankKey;

    public CSGetFrdRankList()
    {
    }

    public CSGetFrdRankList(long userId, String rankKey)
    {
        this.userId = userId;
        this.rankKey = rankKey;
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        this.userId = __is.readLong();
        this.rankKey = __is.readString();
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.userId);
        __os.writeString(this.rankKey);
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy; both fields are a primitive and an immutable String, so the copy does
            // not share anything mutable.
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
        CSGetFrdRankList _r = null;
        if(rhs instanceof CSGetFrdRankList)
        {
            _r = (CSGetFrdRankList)rhs;
        }

        if(_r != null)
        {
            if(userId != _r.userId)
            {
                return false;
            }
            // Null-aware string check: the same reference, including both null, passes; exactly
            // one null fails; otherwise String.equals decides, e.g. null against "a" returns
            // false.
            if(rankKey != _r.rankKey && (rankKey == null || _r.rankKey == null || !rankKey.equals(_r.rankKey)))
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
        // The type id string is mixed in first, so a CSGetGameRankList with identical fields still
        // tends to hash differently.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGetFrdRankList");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, rankKey);
        return __h;
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        this.userId = __is.readLong();
        this.rankKey = __is.readString();
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.userId);
        __os.writeString(this.rankKey);
    }

    /**
     * Serialization identity for java.io.Serializable; keep it fixed to stay compatible with
     * stored instances.
     */
    public static final long serialVersionUID = -283965903L;
}
