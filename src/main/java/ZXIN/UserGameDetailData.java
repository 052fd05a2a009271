/*
 * Value record tying an IdInfo to one game, with a numeric attribute map, a string attribute map
 * and a reserved byte array. equals and hashCode use the same seven fields, and clone is shallow.
 * Both marshalling pairs read fields in exactly the order they write them.
 */
package ZXIN;

public class UserGameDetailData implements Cloneable, java.io.Serializable
{
    public IdInfo userId;

    //游戏ID
    public String gameId;

    public GameType gType;

    //用户最近玩游戏时间
    public long latestPlayGameTime;

    /**
     * Compared with Map.equals, so two maps holding the same entries match regardless of
     * implementation or iteration order.
     */
    public java.util.Map<String, Long> gameAttri;

    public java.util.Map<String, String> otherAttri;

    /**
     * Compared by content in equals, and marshalled through ByteSeqHelper as the last field.
     */
    public byte[] reserved;

    /**
     * Leaves userId and gType null, and ice_write dereferences both, so set them before
     * marshalling.
     */
    public UserGameDetailData()
    {
    }

    public UserGameDetailData(IdInfo userId, String gameId, GameType gType, long latestPlayGameTime, java.util.Map<String, Long> gameAttri, java.util.Map<String, String> otherAttri, byte[] reserved)
    {
        this.userId = userId;
        this.gameId = gameId;
        this.gType = gType;
        this.latestPlayGameTime = latestPlayGameTime;
        this.gameAttri = gameAttri;
        this.otherAttri = otherAttri;
        this.reserved = reserved;
    }

    /**
     * Field-by-field comparison with early return. For reference fields, the same object or both
     * null counts as equal, while null against a value does not. reserved uses Arrays.equals, so
     * identical bytes held in different arrays still match.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true; 
        }
        UserGameDetailData _r = null;
        if (rhs instanceof UserGameDetailData)
        {
           _r = (UserGameDetailData)rhs; 
        }

        if (_r != null)
        {
            if(userId != _r.userId)
            {
                if(userId == null || _r.userId == null || !userId.equals(_r.userId))
                {
                    return false;
                }
            }
            if(gameId != _r.gameId)
            {
                if(gameId == null || _r.gameId == null || !gameId.equals(_r.gameId))
                {
                    return false;
                }
            }
            if(gType != _r.gType)
            {
                if(gType == null || _r.gType == null || !gType.equals(_r.gType))
                {
                    return false;
                }
            }
            if(latestPlayGameTime != _r.latestPlayGameTime)
            {
                return false;
            }
            if(gameAttri != _r.gameAttri)
            {
                if(gameAttri == null || _r.gameAttri == null || !gameAttri.equals(_r.gameAttri))
                {
                    return false;
                }
            }
            if(otherAttri != _r.otherAttri)
            {
                if(otherAttri == null || _r.otherAttri == null || !otherAttri.equals(_r.otherAttri))
                {
                    return false;
                }
            }
            if(!java.util.Arrays.equals(reserved, _r.reserved))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Seeds with 5381 and the type id, then mixes in the same fields equals checks, in
        // declaration order, so equal objects get equal hashes.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::UserGameDetailData");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, gameId);
        __h = IceInternal.HashUtil.hashAdd(__h, gType);
        __h = IceInternal.HashUtil.hashAdd(__h, latestPlayGameTime);
        __h = IceInternal.HashUtil.hashAdd(__h, gameAttri);
        __h = IceInternal.HashUtil.hashAdd(__h, otherAttri);
        __h = IceInternal.HashUtil.hashAdd(__h, reserved);
        return __h;
    }

    /**
     * Shallow copy: the clone shares userId, both maps and the reserved array with the original,
     * so putting into clone.gameAttri also changes the source's map.
     */
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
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

    /**
     * Allocates a new IdInfo before reading into it, then reads the remaining fields. The maps and
     * the byte array come back as whatever the dictionary and sequence helpers build.
     */
    public void ice_read(Ice.InputStream __is)
    {
        this.userId = new IdInfo();
        this.userId.ice_read(__is);
        this.gameId = __is.readString();
        this.gType = GameType.ice_read(__is);
        this.latestPlayGameTime = __is.readLong();
        this.gameAttri = StringLongDictHelper.read(__is);
        this.otherAttri = StringStringDictHelper.read(__is);
        this.reserved = ByteSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        // The write order fixes the wire layout and must match ice_read field for field. userId
        // and gType are dereferenced, so neither may be null.
        this.userId.ice_write(__os);
        __os.writeString(this.gameId);
        this.gType.ice_write(__os);
        __os.writeLong(this.latestPlayGameTime);
        StringLongDictHelper.write(__os, this.gameAttri);
        StringStringDictHelper.write(__os, this.otherAttri);
        ByteSeqHelper.write(__os, this.reserved);
    }

    /**
     * Same field order over IceInternal.BasicStream; keep it in step with ice_read and __write.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        this.userId = new IdInfo();
        this.userId.__read(__is);
        this.gameId = __is.readString();
        this.gType = GameType.__read(__is);
        this.latestPlayGameTime = __is.readLong();
        this.gameAttri = StringLongDictHelper.read(__is);
        this.otherAttri = StringStringDictHelper.read(__is);
        this.reserved = ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        this.userId.__write(__os);
        __os.writeString(this.gameId);
        this.gType.__write(__os);
        __os.writeLong(this.latestPlayGameTime);
        StringLongDictHelper.write(__os, this.gameAttri);
        StringStringDictHelper.write(__os, this.otherAttri);
        ByteSeqHelper.write(__os, this.reserved);
    }

    /**
     * Fixed serialization id; changing it breaks Java deserialization of earlier serialized
     * instances.
     */
    public static final long serialVersionUID = 1409241981L;
}
