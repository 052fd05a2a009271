/*
 * Header of a relation-list operation: a command, a version, a return code with text, and two
 * integer flag words. Every write method sends the fields in one fixed order: command, version,
 * retCode, retStr, msgSrcFlags, flags. Every read method consumes them in that same order. A new
 * field must therefore go at the same position in all four methods. equals and hashCode cover all
 * six fields, so headers that are equal also hash alike.
 */
package ZXIN;

public class RelationListOpHead implements Cloneable, java.io.Serializable
{
    public RelationListCmd command;

    public short version;

    /**
     * A default-constructed header starts with zero codes and an empty retStr, but command stays
     * null and must be set before writing.
     */
    public int retCode = 0;

    public String retStr = "";

    public int msgSrcFlags = 0;

    public int flags = 0;

    public RelationListOpHead()
    {
    }

    /**
     * Stores the given references as they are; a null command or retStr is accepted here.
     */
    public RelationListOpHead(RelationListCmd command, short version, int retCode, String retStr, int msgSrcFlags, int flags)
    {
        this.command = command;
        this.version = version;
        this.retCode = retCode;
        this.retStr = retStr;
        this.msgSrcFlags = msgSrcFlags;
        this.flags = flags;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        RelationListOpHead _r = null;
        if(rhs instanceof RelationListOpHead)
        {
            _r = (RelationListOpHead)rhs;
        }

        if(_r != null)
        {
            // Null-tolerant comparison: two null commands are equal, exactly one null is not.
            if(command != _r.command && (command == null || _r.command == null || !command.equals(_r.command)))
            {
                return false;
            }
            if(version != _r.version)
            {
                return false;
            }
            if(retCode != _r.retCode)
            {
                return false;
            }
            // The same rule applies to retStr, compared by content once both are non-null.
            if(retStr != _r.retStr && (retStr == null || _r.retStr == null || !retStr.equals(_r.retStr)))
            {
                return false;
            }
            if(msgSrcFlags != _r.msgSrcFlags)
            {
                return false;
            }
            if(flags != _r.flags)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // The hash starts at 5381, mixes in the type-name string, then each field in the order
        // equals checks them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::RelationListOpHead");
        __h = IceInternal.HashUtil.hashAdd(__h, command);
        __h = IceInternal.HashUtil.hashAdd(__h, version);
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, retStr);
        __h = IceInternal.HashUtil.hashAdd(__h, msgSrcFlags);
        __h = IceInternal.HashUtil.hashAdd(__h, flags);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone makes a shallow copy, so the command and retStr references are shared
            // with the original.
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
        // A null command throws NullPointerException here, before any field is written.
        command.ice_write(__os);
        __os.writeShort(version);
        __os.writeInt(retCode);
        __os.writeString(retStr);
        __os.writeInt(msgSrcFlags);
        __os.writeInt(flags);
    }

    public void ice_read(Ice.InputStream __is)
    {
        // An unknown command code throws Ice.MarshalException, and the later fields stay unread.
        command = RelationListCmd.ice_read(__is);
        version = __is.readShort();
        retCode = __is.readInt();
        retStr = __is.readString();
        msgSrcFlags = __is.readInt();
        flags = __is.readInt();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // Keeps the same field order as ice_write, on the BasicStream path.
        command.__write(__os);
        __os.writeShort(version);
        __os.writeInt(retCode);
        __os.writeString(retStr);
        __os.writeInt(msgSrcFlags);
        __os.writeInt(flags);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Mirrors ice_read for BasicStream, consuming fields in the order __write produced them.
        this.command = RelationListCmd.__read(__is);
        this.version = __is.readShort();
        this.retCode = __is.readInt();
        this.retStr = __is.readString();
        this.msgSrcFlags = __is.readInt();
        this.flags = __is.readInt();
    }

    public static final long serialVersionUID = 1737276259L;
}
