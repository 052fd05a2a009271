/*
 * Pairs a MsgInfo record with a raw data byte array and encodes them on Ice streams. The MsgInfo
 * goes through its own methods, then the bytes go through ByteSeqHelper. Reads always allocate a
 * new MsgInfo before decoding into it.
 */
package ZXIN;

public class SCPushMsg implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * Must be non-null before writing, because both write methods call into it directly.
     */
    public MsgInfo info;

    /**
     * Opaque payload. equals compares it byte by byte through Arrays.equals.
     */
    public byte[] data;

    public SCPushMsg()
    {
    }

    public SCPushMsg(MsgInfo info, byte[] data)
    {
        this.info = info;
        this.data = data;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        info = new MsgInfo();
        info.__read(__is);
        data = ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        info.__write(__os);
        ByteSeqHelper.write(__os, data);
    }

    /**
     * The copy is shallow: the clone and the original share info and data.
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
        SCPushMsg r = null;
        if(rhs instanceof SCPushMsg)
        {
            r = (SCPushMsg)rhs;
        }

        if(r != null)
        {
            // Null-tolerant: two nulls or the same object match, a single null fails, and
            // otherwise MsgInfo.equals decides.
            if(info != r.info && (info == null || r.info == null || !info.equals(r.info)))
            {
                return false;
            }
            if(!java.util.Arrays.equals(data, r.data))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCPushMsg");
        __h = IceInternal.HashUtil.hashAdd(__h, info);
        __h = IceInternal.HashUtil.hashAdd(__h, data);
        return __h;
    }

    public void ice_read(Ice.InputStream in_)
    {
        this.info = new MsgInfo();
        this.info.ice_read(in_);
        this.data = ByteSeqHelper.read(in_);
    }

    public void ice_write(Ice.OutputStream out_)
    {
        this.info.ice_write(out_);
        ByteSeqHelper.write(out_, this.data);
    }

    /**
     * The Java serialization version for this class. Changing it breaks the reading of previously
     * serialized instances.
     */
    public static final long serialVersionUID = 692927431L;
}
