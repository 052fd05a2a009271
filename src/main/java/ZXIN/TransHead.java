/*
 * Value record of scalar, string and nested fields that TransPack uses as its head. equals and
 * hashCode cover the same eleven fields, so equal records hash alike, and clone is shallow. There
 * are two marshalling pairs: ice_read/ice_write on Ice streams and __read/__write on BasicStream.
 * Each pair must read fields in exactly the order it writes them.
 */
package ZXIN;

public class TransHead implements Cloneable, java.io.Serializable
{
    public int seqNo;

    public TransCmd eTransCmd;

    public String uAccIp;

    public CMD csCmd;

    public Header csHeader;

    public String strFileKey;

    public STMTYPE strmType;

    public int fd;

    public String clientIp;

    public int clientPort;

    public String imei;

    /**
     * Leaves every reference field null, so callers must set eTransCmd, csCmd, csHeader and
     * strmType before marshalling.
     */
    public TransHead()
    {
    }

    public TransHead(int seqNo, TransCmd eTransCmd, String uAccIp, CMD csCmd, Header csHeader, String strFileKey, STMTYPE strmType, int fd, String clientIp, int clientPort, String imei)
    {
        this.seqNo = seqNo;
        this.eTransCmd = eTransCmd;
        this.uAccIp = uAccIp;
        this.csCmd = csCmd;
        this.csHeader = csHeader;
        this.strFileKey = strFileKey;
        this.strmType = strmType;
        this.fd = fd;
        this.clientIp = clientIp;
        this.clientPort = clientPort;
        this.imei = imei;
    }

    /**
     * Compares field by field and returns false at the first difference. A reference field matches
     * when both sides are the same object, both are null, or they are equal by equals, so null
     * against non-null fails.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true; 
        }
        TransHead _r = null;
        // Anything that is not a TransHead, including null, leaves _r null and falls through to
        // false.
        if (rhs instanceof TransHead)
        {
           _r = (TransHead)rhs; 
        }

        if (_r != null)
        {
            if(seqNo != _r.seqNo)
            {
                return false;
            }
            if(eTransCmd != _r.eTransCmd)
            {
                if(eTransCmd == null || _r.eTransCmd == null || !eTransCmd.equals(_r.eTransCmd))
                {
                    return false;
                }
            }
            if(uAccIp != _r.uAccIp)
            {
                if(uAccIp == null || _r.uAccIp == null || !uAccIp.equals(_r.uAccIp))
                {
                    return false;
                }
            }
            if(csCmd != _r.csCmd)
            {
                if(csCmd == null || _r.csCmd == null || !csCmd.equals(_r.csCmd))
                {
                    return false;
                }
            }
            if(csHeader != _r.csHeader)
            {
                if(csHeader == null || _r.csHeader == null || !csHeader.equals(_r.csHeader))
                {
                    return false;
                }
            }
            if(strFileKey != _r.strFileKey)
            {
                if(strFileKey == null || _r.strFileKey == null || !strFileKey.equals(_r.strFileKey))
                {
                    return false;
                }
            }
            if(strmType != _r.strmType)
            {
                if(strmType == null || _r.strmType == null || !strmType.equals(_r.strmType))
                {
                    return false;
                }
            }
            if(fd != _r.fd)
            {
                return false;
            }
            if(clientIp != _r.clientIp)
            {
                if(clientIp == null || _r.clientIp == null || !clientIp.equals(_r.clientIp))
                {
                    return false;
                }
            }
            if(clientPort != _r.clientPort)
            {
                return false;
            }
            if(imei != _r.imei)
            {
                if(imei == null || _r.imei == null || !imei.equals(_r.imei))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Starts at 5381 and mixes in the type id to set it apart from other types, then adds each
        // field in declaration order. Because these are the same fields equals checks, records
        // that are equal always hash alike.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::TransHead");
        __h = IceInternal.HashUtil.hashAdd(__h, seqNo);
        __h = IceInternal.HashUtil.hashAdd(__h, eTransCmd);
        __h = IceInternal.HashUtil.hashAdd(__h, uAccIp);
        __h = IceInternal.HashUtil.hashAdd(__h, csCmd);
        __h = IceInternal.HashUtil.hashAdd(__h, csHeader);
        __h = IceInternal.HashUtil.hashAdd(__h, strFileKey);
        __h = IceInternal.HashUtil.hashAdd(__h, strmType);
        __h = IceInternal.HashUtil.hashAdd(__h, fd);
        __h = IceInternal.HashUtil.hashAdd(__h, clientIp);
        __h = IceInternal.HashUtil.hashAdd(__h, clientPort);
        __h = IceInternal.HashUtil.hashAdd(__h, imei);
        return __h;
    }

    /**
     * Shallow copy through Object.clone: csHeader and the other reference fields are shared with
     * the original, so mutating the copy's csHeader also changes the source.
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
     * Reads fields in the exact order ice_write emits them. csHeader is allocated fresh before it
     * reads itself, and TransCmd.ice_read throws MarshalException on an unknown code.
     */
    public void ice_read(Ice.InputStream __is)
    {
        this.seqNo = __is.readInt();
        this.eTransCmd = TransCmd.ice_read(__is);
        this.uAccIp = __is.readString();
        this.csCmd = CMD.ice_read(__is);
        this.csHeader = new Header();
        this.csHeader.ice_read(__is);
        this.strFileKey = __is.readString();
        this.strmType = STMTYPE.ice_read(__is);
        this.fd = __is.readInt();
        this.clientIp = __is.readString();
        this.clientPort = __is.readInt();
        this.imei = __is.readString();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        // The order here defines the wire layout and must mirror ice_read. eTransCmd, csCmd,
        // csHeader and strmType are dereferenced, so a null in any of them throws
        // NullPointerException.
        __os.writeInt(this.seqNo);
        this.eTransCmd.ice_write(__os);
        __os.writeString(this.uAccIp);
        this.csCmd.ice_write(__os);
        this.csHeader.ice_write(__os);
        __os.writeString(this.strFileKey);
        this.strmType.ice_write(__os);
        __os.writeInt(this.fd);
        __os.writeString(this.clientIp);
        __os.writeInt(this.clientPort);
        __os.writeString(this.imei);
    }

    /**
     * Same layout as ice_read but over IceInternal.BasicStream. Changing one pair without the
     * other makes the two stream paths disagree.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        this.seqNo = __is.readInt();
        this.eTransCmd = TransCmd.__read(__is);
        this.uAccIp = __is.readString();
        this.csCmd = CMD.__read(__is);
        this.csHeader = new Header();
        this.csHeader.__read(__is);
        this.strFileKey = __is.readString();
        this.strmType = STMTYPE.__read(__is);
        this.fd = __is.readInt();
        this.clientIp = __is.readString();
        this.clientPort = __is.readInt();
        this.imei = __is.readString();
    }

    /**
     * Must mirror __read field for field, just as ice_write mirrors ice_read.
     */
    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(this.seqNo);
        this.eTransCmd.__write(__os);
        __os.writeString(this.uAccIp);
        this.csCmd.__write(__os);
        this.csHeader.__write(__os);
        __os.writeString(this.strFileKey);
        this.strmType.__write(__os);
        __os.writeInt(this.fd);
        __os.writeString(this.clientIp);
        __os.writeInt(this.clientPort);
        __os.writeString(this.imei);
    }

    /**
     * Fixed serialization id; changing it breaks Java deserialization of previously serialized
     * instances.
     */
    public static final long serialVersionUID = -901347906L;
}
