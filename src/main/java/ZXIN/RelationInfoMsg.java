/*
 * One relation event between two ids: its RelationMsgType, operation flags, source and target ids,
 * and a game id string. equals and hashCode cover all five fields, clone copies shallowly, and the
 * two read/write pairs move the fields over Ice streams or BasicStream in declaration order: type,
 * flags, fromId, toId, strGameId.
 */
package ZXIN;

public class RelationInfoMsg implements Cloneable,
	java.io.Serializable
{
    /**
     * 
     * 消息类型
     */
    public RelationMsgType type;

    /**
     * 关系操作标志
     * */
    public int flags;

    /**
     * 
     * 关系操作源Id
     **/
    public long fromId;

    /**
     * 
     * 关系操作目标Id
     **/
    public long toId;

    /**
     * 
     * 游戏ID
     **/
    public String strGameId;

    /**
     * Unlike the field-by-field constructor, this one starts strGameId as an empty string rather
     * than null; type stays null.
     */
    public RelationInfoMsg()
    {
        this.flags = 0;
        this.strGameId = "";
    }

    public RelationInfoMsg(RelationMsgType type, int flags, long fromId,
        long toId, String strGameId)
    {
        this.type = type;
        this.flags = flags;
        this.fromId = fromId;
        this.toId = toId;
        this.strGameId = strGameId;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        RelationInfoMsg _r = null;
        if(rhs instanceof RelationInfoMsg)
        {
            _r = (RelationInfoMsg)rhs;
        }

        if(_r != null)
        {
            if(type != _r.type && (type == null || _r.type == null
                    || !type.equals(_r.type)))
            {
                return false;
            }
            if(flags != _r.flags)
            {
                return false;
            }
            if(fromId != _r.fromId)
            {
                return false;
            }
            if(toId != _r.toId)
            {
                return false;
            }
            // Strings match by reference or by equals; null equals only null, so a null game id
            // and an empty one are not equal.
            if(strGameId != _r.strGameId && (strGameId == null
                    || _r.strGameId == null || !strGameId.equals(_r.strGameId)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::RelationInfoMsg");
        __h = IceInternal.HashUtil.hashAdd(__h, type);
        __h = IceInternal.HashUtil.hashAdd(__h, flags);
        __h = IceInternal.HashUtil.hashAdd(__h, fromId);
        __h = IceInternal.HashUtil.hashAdd(__h, toId);
        __h = IceInternal.HashUtil.hashAdd(__h, strGameId);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone copies the type and String references, so the copy shares them; a
            // String cannot change, so sharing it has no effect.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        type.ice_write(__os);
        __os.writeInt(flags);
        __os.writeLong(fromId);
        __os.writeLong(toId);
        // The variable-length string goes after the fixed-width fields, and ice_read reads it last
        // in the same way.
        __os.writeString(strGameId);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        type = RelationMsgType.ice_read(__is);
        flags = __is.readInt();
        fromId = __is.readLong();
        toId = __is.readLong();
        strGameId = __is.readString();
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        type.__write(__os);
        __os.writeInt(flags);
        __os.writeLong(fromId);
        __os.writeLong(toId);
        __os.writeString(strGameId);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        type = RelationMsgType.__read(__is);
        flags = __is.readInt();
        fromId = __is.readLong();
        toId = __is.readLong();
        strGameId = __is.readString();
    }

    /**
     * Fixed version id for java.io.Serializable; changing it makes previously serialized forms
     * unreadable.
     */
    static public final long serialVersionUID = -26907612L;
}
