/*
 * One message record: its kind, id, send time, sender and receiver IdInfo, group id, flags and
 * expiry length. equals and hashCode give it value semantics over all eight fields, and clone
 * makes a shallow copy. Two method pairs marshal it, ice_write/ice_read on Ice streams and
 * __write/__read on BasicStream, and each pair writes and reads the fields in one fixed order that
 * writer and reader must keep identical.
 */
package ZXIN;

/**
 * 
 * 单条信息
 **/
public class MsgInfo implements Cloneable,
	java.io.Serializable
{
    public MSGTYPE type;

    public long msgId;

    public long sendTime;

    public IdInfo fromId;

    public IdInfo toId;

    public long groupId;

    /**
     * 消息标志
     * */
    public int msgFlags;

    /**
     * 过期时长
     * */
    public int expireTimeLen;

    /**
     * Zeroes the three defaulted fields explicitly; type, fromId and toId stay null until set
     * directly or filled by a read.
     */
    public MsgInfo()
    {
        this.groupId = 0;
        this.msgFlags = 0;
        this.expireTimeLen = 0;
    }

    public MsgInfo(MSGTYPE type, long msgId, long sendTime, IdInfo fromId,
        IdInfo toId, long groupId, int msgFlags, int expireTimeLen)
    {
        this.type = type;
        this.msgId = msgId;
        this.sendTime = sendTime;
        this.fromId = fromId;
        this.toId = toId;
        this.groupId = groupId;
        this.msgFlags = msgFlags;
        this.expireTimeLen = expireTimeLen;
    }

    /**
     * Field-by-field comparison; an object field matches when both sides hold the same reference
     * or both are non-null and equal, so a null field equals only null. Any other class, or null,
     * gives false.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        MsgInfo _r = null;
        if(rhs instanceof MsgInfo)
        {
            _r = (MsgInfo)rhs;
        }

        if(_r != null)
        {
            if(type != _r.type && (type == null || _r.type == null
                    || !type.equals(_r.type)))
            {
                return false;
            }
            if(msgId != _r.msgId)
            {
                return false;
            }
            if(sendTime != _r.sendTime)
            {
                return false;
            }
            if(fromId != _r.fromId && (fromId == null || _r.fromId == null
                    || !fromId.equals(_r.fromId)))
            {
                return false;
            }
            if(toId != _r.toId && (toId == null || _r.toId == null
                    || !toId.equals(_r.toId)))
            {
                return false;
            }
            if(groupId != _r.groupId)
            {
                return false;
            }
            if(msgFlags != _r.msgFlags)
            {
                return false;
            }
            if(expireTimeLen != _r.expireTimeLen)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Starts from 5381, mixes in the type-id string and then each of the eight fields; a field
     * added to equals needs adding here as well.
     */
    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::MsgInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, type);
        __h = IceInternal.HashUtil.hashAdd(__h, msgId);
        __h = IceInternal.HashUtil.hashAdd(__h, sendTime);
        __h = IceInternal.HashUtil.hashAdd(__h, fromId);
        __h = IceInternal.HashUtil.hashAdd(__h, toId);
        __h = IceInternal.HashUtil.hashAdd(__h, groupId);
        __h = IceInternal.HashUtil.hashAdd(__h, msgFlags);
        __h = IceInternal.HashUtil.hashAdd(__h, expireTimeLen);
        return __h;
    }

    /**
     * Shallow copy through Object.clone, so the copy shares the fromId and toId objects with the
     * original; the catch cannot fire because the class implements Cloneable.
     */
    public java.lang.Object
    clone()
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
     * This order is the wire layout: type, msgId, sendTime, fromId, toId, groupId, msgFlags,
     * expireTimeLen; ice_read must mirror it exactly.
     */
    public void
    ice_write(Ice.OutputStream __os)
    {
        type.ice_write(__os);
        __os.writeLong(msgId);
        __os.writeLong(sendTime);
        fromId.ice_write(__os);
        toId.ice_write(__os);
        __os.writeLong(groupId);
        __os.writeInt(msgFlags);
        __os.writeInt(expireTimeLen);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        type = MSGTYPE.ice_read(__is);
        msgId = __is.readLong();
        sendTime = __is.readLong();
        // Fresh IdInfo objects are created before decoding, so a read never writes into IdInfo
        // objects shared with a clone.
        fromId = new IdInfo();
        fromId.ice_read(__is);
        toId = new IdInfo();
        toId.ice_read(__is);
        groupId = __is.readLong();
        msgFlags = __is.readInt();
        expireTimeLen = __is.readInt();
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        type.__write(__os);
        __os.writeLong(msgId);
        __os.writeLong(sendTime);
        fromId.__write(__os);
        toId.__write(__os);
        __os.writeLong(groupId);
        __os.writeInt(msgFlags);
        __os.writeInt(expireTimeLen);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Same field order as ice_read, but through the BasicStream variant of each nested read.
        type = MSGTYPE.__read(__is);
        msgId = __is.readLong();
        sendTime = __is.readLong();
        fromId = new IdInfo();
        fromId.__read(__is);
        toId = new IdInfo();
        toId.__read(__is);
        groupId = __is.readLong();
        msgFlags = __is.readInt();
        expireTimeLen = __is.readInt();
    }

    /**
     * Fixed version id for java.io.Serializable; changing it makes previously serialized forms
     * unreadable.
     */
    static public final long serialVersionUID = 995662788L;
}
