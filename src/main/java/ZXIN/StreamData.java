/*
 * Pairs a StreamInfo header with a byte payload and marshals them header first, payload second.
 * Reading constructs a new StreamInfo and lets it decode its own fields before the byte sequence
 * is read, so the stream must hold the header in exactly that layout. equals compares the header
 * with StreamInfo.equals and the payload by array contents.
 */
package ZXIN;

public class StreamData implements java.lang.Cloneable, java.io.Serializable
{
    public StreamInfo info;

    public byte[] data;

    public StreamData()
    {
    }

    public StreamData(StreamInfo info, byte[] data)
    {
        this.info = info;
        this.data = data;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // A fresh StreamInfo is created because the field is null on a default-constructed
        // instance.
        this.info = new StreamInfo();
        this.info.__read(__is);
        this.data = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // info must be non-null before writing, since its own write method is called directly on
        // it.
        this.info.__write(__os);
        ZXIN.ByteSeqHelper.write(__os, this.data);
    }

    /**
     * The shallow copy shares the same StreamInfo object and byte array with the original.
     */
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
        StreamData _r = null;
        if(rhs instanceof StreamData)
        {
            _r = (StreamData)rhs;
        }

        if(_r != null)
        {
            // Header check passes when both refer to the same object or both are null; exactly one
            // null or unequal contents fails.
            if(info != _r.info && (info == null || _r.info == null || !info.equals(_r.info)))
            {
                return false;
            }
            if(!java.util.Arrays.equals(data, _r.data))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::StreamData");
        __h = IceInternal.HashUtil.hashAdd(__h, info);
        __h = IceInternal.HashUtil.hashAdd(__h, data);
        return __h;
    }

    public void ice_read(Ice.InputStream _is_)
    {
        this.info = new StreamInfo();
        this.info.ice_read(_is_);
        this.data = ZXIN.ByteSeqHelper.read(_is_);
    }

    public void ice_write(Ice.OutputStream _os_)
    {
        this.info.ice_write(_os_);
        ZXIN.ByteSeqHelper.write(_os_, this.data);
    }

    public static final long serialVersionUID = 475398332L;
}
