/*
 * Bundles a version, a time value, the user's IdInfo, an app id and a result code with its text,
 * serialized over Ice streams. Both read paths consume fields in the write order ver, currTime,
 * userId, appId, retCode, retStr, and build a fresh IdInfo for the nested user id. equals and
 * hashCode cover all six fields, with userId and retStr compared null-safely. clone is shallow, so
 * a clone shares its IdInfo with the original.
 */
package ZXIN;

import java.io.Serializable;

public class Header implements java.lang.Cloneable, Serializable
{
    public short ver;

    public long currTime;

    public IdInfo userId;

    public int appId;

    public int retCode;

    public String retStr;

    /**
     * Only appId, retCode and retStr get initial values. userId stays null, and both write methods
     * call through it, so it must be set before writing.
     */
    public Header()
    {
        this.appId = 0;
        this.retCode = 0;
        this.retStr = "";
    }

    public Header(short ver, long currTime, IdInfo userId, int appId, int retCode, String retStr)
    {
        this.ver = ver;
        this.currTime = currTime;
        this.userId = userId;
        this.appId = appId;
        this.retCode = retCode;
        this.retStr = retStr;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.ver = __is.readShort();
        this.currTime = __is.readLong();
        // A new IdInfo is filled rather than reusing the current one, so a clone that shares the
        // old IdInfo is not altered by this read.
        this.userId = new IdInfo();
        this.userId.__read(__is);
        this.appId = __is.readInt();
        this.retCode = __is.readInt();
        this.retStr = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeShort(this.ver);
        __os.writeLong(this.currTime);
        this.userId.__write(__os);
        __os.writeInt(this.appId);
        __os.writeInt(this.retCode);
        __os.writeString(this.retStr);
    }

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

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        Header _r = null;
        if(rhs instanceof Header)
        {
            _r = (Header)rhs;
        }

        if(_r != null)
        {
            // Primitive fields compare with !=, so a ver of 1 against 2 ends the check here
            // without looking at later fields.
            if(ver != _r.ver)
            {
                return false;
            }
            if(currTime != _r.currTime)
            {
                return false;
            }
            // Example: two null userIds count as equal; one null and one set fails; two separate
            // IdInfo objects with the same fields pass through IdInfo.equals.
            if(userId != _r.userId && (userId == null || _r.userId == null || !userId.equals(_r.userId)))
            {
                return false;
            }
            if(appId != _r.appId)
            {
                return false;
            }
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(retStr != _r.retStr && (retStr == null || _r.retStr == null || !retStr.equals(_r.retStr)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::Header");
        __h = IceInternal.HashUtil.hashAdd(__h, ver);
        __h = IceInternal.HashUtil.hashAdd(__h, currTime);
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, appId);
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, retStr);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.ver = __is.readShort();
        this.currTime = __is.readLong();
        this.userId = new IdInfo();
        this.userId.ice_read(__is);
        this.appId = __is.readInt();
        this.retCode = __is.readInt();
        this.retStr = __is.readString();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeShort(this.ver);
        __os.writeLong(this.currTime);
        this.userId.ice_write(__os);
        __os.writeInt(this.appId);
        __os.writeInt(this.retCode);
        __os.writeString(this.retStr);
    }

    public static final long serialVersionUID = 1900483707L;
}
