/*
 * Carries a message as a nested MsgInfo followed by a byte array, with equality and hashing over
 * both and shallow cloning. Each write method encodes info through MsgInfo's own matching write
 * method and then data as a byte sequence; each read method builds a new MsgInfo, fills it, then
 * reads data, so both sides keep the same order.
 */
package ZXIN;

public class CSSendMsg implements Cloneable,
        java.io.Serializable
{
    public MsgInfo info;

    public byte[] data;

    public CSSendMsg()
    {
    }

    public CSSendMsg(MsgInfo info, byte[] data)
    {
        this.info = info;
        this.data = data;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CSSendMsg _r = null;
        if(rhs instanceof CSSendMsg)
        {
            _r = (CSSendMsg)rhs;
        }

        if(_r != null)
        {
            // The same reference, or both null, passes; otherwise both must be non-null and
            // MsgInfo.equals must agree.
            if(info != _r.info)
            {
                if(info == null || _r.info == null || !info.equals(_r.info))
                {
                    return false;
                }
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSSendMsg");
        __h = IceInternal.HashUtil.hashAdd(__h, info);
        __h = IceInternal.HashUtil.hashAdd(__h, data);
        return __h;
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

    public void
    __read(IceInternal.BasicStream __is)
    {
        // A fresh MsgInfo is created on every read, so a previously held info object is left
        // untouched.
        info = new MsgInfo();
        info.__read(__is);
        data = ByteSeqHelper.read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // info must be non-null here, or the call throws NullPointerException.
        info.__write(__os);
        ByteSeqHelper.write(__os, data);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        info = new MsgInfo();
        info.ice_read(__is);
        data = ByteSeqHelper.read(__is);
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        info.ice_write(__os);
        ByteSeqHelper.write(__os, data);
    }

    public static final long serialVersionUID = 1139950213L;
}
