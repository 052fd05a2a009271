/*
 * Holds a 64-bit user id and a string key, with the same layout and wire order as CSGetFrdRankList
 * (long, then string) but a distinct type id in hashCode. Two matching read/write pairs target the
 * internal and the public Ice stream types. equals rejects other types through instanceof even
 * when their fields match.
 */
package ZXIN;

public class CSGetGameRankList implements java.lang.Cloneable, java.io.Serializable
{
    public long userId;

    public String rankKey;

    public CSGetGameRankList()
    {
    }

    public CSGetGameRankList(long userId, String rankKey)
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
            // Object.clone gives a field-by-field copy; with a long and a String there is no
            // shared mutable state.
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
        CSGetGameRankList _r = null;
        if(rhs instanceof CSGetGameRankList)
        {
            _r = (CSGetGameRankList)rhs;
        }

        if(_r != null)
        {
            if(userId != _r.userId)
            {
                return false;
            }
            // Passes when both references are identical (both null included), fails when exactly
            // one is null, otherwise defers to String.equals.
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
        // Hash runs from the 5381 seed through the type id, then userId, then rankKey, matching
        // the fields that equals compares.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGetGameRankList");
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
     * Version stamp for Java serialization; altering it breaks reading previously serialized
     * instances.
     */
    public static final long serialVersionUID = 259738223L;
}
