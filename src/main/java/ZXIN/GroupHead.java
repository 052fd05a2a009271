/*
 * Holds the header of a group command message: a command, a version, a group id, a sequence number
 * and count, and a result code with text. equals compares every field, with null-aware checks for
 * the enum and the string. hashCode mixes the type name with the same fields, so equal heads hash
 * alike. Two read/write pairs encode the fields in one fixed order, over BasicStream or over the
 * public Ice streams, and each reader must mirror its writer field for field.
 */
package ZXIN;

public class GroupHead implements Cloneable, java.io.Serializable
{
    public GroupCmd grpCmd;

    public short version;

    public long grpId;

    public int seqNo;

    public int seqCnt;

    public int retCode;

    public String retString;

    /**
     * Sets seqNo and seqCnt to 1, retCode to 0 and retString to empty. grpCmd stays null, so a
     * head built this way must have grpCmd set before it is written.
     */
    public GroupHead()
    {
        this.seqNo = 1;
        this.seqCnt = 1;
        this.retCode = 0;
        this.retString = "";
    }

    public GroupHead(GroupCmd grpCmd, short version, long grpId, int seqNo, int seqCnt, int retCode, String retString)
    {
        this.grpCmd = grpCmd;
        this.version = version;
        this.grpId = grpId;
        this.seqNo = seqNo;
        this.seqCnt = seqCnt;
        this.retCode = retCode;
        this.retString = retString;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GroupHead _r = null;
        if(rhs instanceof GroupHead)
        {
            _r = (GroupHead)rhs;
        }

        if(_r != null)
        {
            // Enum constants are unique, so different references already mean unequal. The inner
            // test returns false in every such case, including when one side is null.
            if(grpCmd != _r.grpCmd)
            {
                if(grpCmd == null || _r.grpCmd == null || !grpCmd.equals(_r.grpCmd))
                {
                    return false;
                }
            }
            if(version != _r.version)
            {
                return false;
            }
            if(grpId != _r.grpId)
            {
                return false;
            }
            if(seqNo != _r.seqNo)
            {
                return false;
            }
            if(seqCnt != _r.seqCnt)
            {
                return false;
            }
            if(retCode != _r.retCode)
            {
                return false;
            }
            // Strings are compared first by reference and then by content. Two distinct strings
            // with equal text still match, while null matches only null.
            if(retString != _r.retString)
            {
                if(retString == null || _r.retString == null || !retString.equals(_r.retString))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        // Starts from a fixed seed, then mixes in the type name before the fields, so the hash
        // depends on the type as well as the values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::GroupHead");
        __h = IceInternal.HashUtil.hashAdd(__h, grpCmd);
        __h = IceInternal.HashUtil.hashAdd(__h, version);
        __h = IceInternal.HashUtil.hashAdd(__h, grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, seqNo);
        __h = IceInternal.HashUtil.hashAdd(__h, seqCnt);
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, retString);
        return __h;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // This order is the encoded layout: command, version, id, seqNo, seqCnt, retCode,
        // retString. __read consumes the fields in the same order, so any change must be made in
        // both. grpCmd must be non-null.
        grpCmd.__write(__os);
        __os.writeShort(version);
        __os.writeLong(grpId);
        __os.writeInt(seqNo);
        __os.writeInt(seqCnt);
        __os.writeInt(retCode);
        __os.writeString(retString);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // An unknown command code throws before any later field is read. Every other field then
        // keeps the value it had before the call.
        grpCmd = GroupCmd.__read(__is);
        version = __is.readShort();
        grpId = __is.readLong();
        seqNo = __is.readInt();
        seqCnt = __is.readInt();
        retCode = __is.readInt();
        retString = __is.readString();
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        // Same layout and order as __write, but written to the public Ice.OutputStream.
        grpCmd.ice_write(__os);
        __os.writeShort(version);
        __os.writeLong(grpId);
        __os.writeInt(seqNo);
        __os.writeInt(seqCnt);
        __os.writeInt(retCode);
        __os.writeString(retString);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        // Mirrors ice_write field for field. As in __read, a bad command code stops the read
        // before version is touched.
        grpCmd = GroupCmd.ice_read(__is);
        version = __is.readShort();
        grpId = __is.readLong();
        seqNo = __is.readInt();
        seqCnt = __is.readInt();
        retCode = __is.readInt();
        retString = __is.readString();
    }

    public java.lang.Object
    clone()
    {
        // Object.clone copies field values, so the copy shares grpCmd and retString with the
        // original. Both are immutable, so neither copy can change the other through them.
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

    @Override
    public java.lang.String toString() {
        // Wraps retString in single quotes, so an empty string shows as '' and null shows as
        // 'null'.
        return "GroupHead{" +
                "grpCmd=" + grpCmd +
                ", version=" + version +
                ", grpId=" + grpId +
                ", seqNo=" + seqNo +
                ", seqCnt=" + seqCnt +
                ", retCode=" + retCode +
                ", retString='" + retString + '\'' +
                '}';
    }

    public static final long serialVersionUID = -1262784125L;
}
