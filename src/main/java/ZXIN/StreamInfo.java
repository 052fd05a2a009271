/*
 * Describes one packet of a stream: its STMTYPE kind, a packet sequence number, a length, a packet
 * count, a flags byte and two file strings. Fields are marshalled in declaration order, enum,
 * short, int, short, byte, string, string, and both the BasicStream pair and the Ice stream pair
 * keep that order. A field change must therefore be made in both readers, both writers, equals and
 * hashCode together. toString renders every field as text.
 */
package ZXIN;

public class StreamInfo implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * No default, so type is null after the no-argument constructor and must be set before either
     * write method, which calls type's own write.
     */
    public STMTYPE type;

    /**
     * With these defaults a default-constructed header has packSeq 1, length 0, packNum 0, flags 0
     * and empty strings rather than nulls.
     */
    public short packSeq = (short)1;

    public int length = 0;

    public short packNum = (short)0;

    public byte flags = (byte)0;

    public String fileUrl = "";

    public String fileKey = "";

    public StreamInfo()
    {
    }

    public StreamInfo(STMTYPE type, short packSeq, int length, short packNum, byte flags, String fileUrl, String fileKey)
    {
        this.type = type;
        this.packSeq = packSeq;
        this.length = length;
        this.packNum = packNum;
        this.flags = flags;
        this.fileUrl = fileUrl;
        this.fileKey = fileKey;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Each read mirrors __write step for step; reading the enum first means an out-of-range
        // kind raises Ice.MarshalException before any other field is taken.
        this.type = STMTYPE.__read(__is);
        this.packSeq = __is.readShort();
        this.length = __is.readInt();
        this.packNum = __is.readShort();
        this.flags = __is.readByte();
        this.fileUrl = __is.readString();
        this.fileKey = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        this.type.__write(__os);
        __os.writeShort(this.packSeq);
        __os.writeInt(this.length);
        __os.writeShort(this.packNum);
        __os.writeByte(this.flags);
        __os.writeString(this.fileUrl);
        __os.writeString(this.fileKey);
    }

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
        StreamInfo _r = null;
        if(rhs instanceof StreamInfo)
        {
            _r = (StreamInfo)rhs;
        }

        if(_r != null)
        {
            // Reference fields (type, fileUrl, fileKey) use a null-aware check: the same reference
            // or both null passes, exactly one null fails, otherwise equals decides.
            if(type != _r.type && (type == null || _r.type == null || !type.equals(_r.type)))
            {
                return false;
            }
            if(packSeq != _r.packSeq)
            {
                return false;
            }
            if(length != _r.length)
            {
                return false;
            }
            if(packNum != _r.packNum)
            {
                return false;
            }
            if(flags != _r.flags)
            {
                return false;
            }
            if(fileUrl != _r.fileUrl && (fileUrl == null || _r.fileUrl == null || !fileUrl.equals(_r.fileUrl)))
            {
                return false;
            }
            if(fileKey != _r.fileKey && (fileKey == null || _r.fileKey == null || !fileKey.equals(_r.fileKey)))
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
        // Seeded with 5381, the hash mixes the type-id string and then every field in declaration
        // order; all seven fields also take part in equals.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::StreamInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, type);
        __h = IceInternal.HashUtil.hashAdd(__h, packSeq);
        __h = IceInternal.HashUtil.hashAdd(__h, length);
        __h = IceInternal.HashUtil.hashAdd(__h, packNum);
        __h = IceInternal.HashUtil.hashAdd(__h, flags);
        __h = IceInternal.HashUtil.hashAdd(__h, fileUrl);
        __h = IceInternal.HashUtil.hashAdd(__h, fileKey);
        return __h;
    }

    public void ice_read(Ice.InputStream _is_)
    {
        this.type = STMTYPE.ice_read(_is_);
        this.packSeq = _is_.readShort();
        this.length = _is_.readInt();
        this.packNum = _is_.readShort();
        this.flags = _is_.readByte();
        this.fileUrl = _is_.readString();
        this.fileKey = _is_.readString();
    }

    public void ice_write(Ice.OutputStream _os_)
    {
        this.type.ice_write(_os_);
        _os_.writeShort(this.packSeq);
        _os_.writeInt(this.length);
        _os_.writeShort(this.packNum);
        _os_.writeByte(this.flags);
        _os_.writeString(this.fileUrl);
        _os_.writeString(this.fileKey);
    }

    public static final long serialVersionUID = -663660243L;

	
	
	/**
	 * Lists every field; type prints as the enum constant's name, and a null string prints as
	 * null.
	 */
	public String toString() {
		return "StreamInfo [type=" + type + ", packSeq=" + packSeq
				+ ", length=" + length + ", packNum=" + packNum + ", flags="
				+ flags + ", fileUrl=" + fileUrl + ", fileKey=" + fileKey + "]";
	}
	
	
}
