/*
 * Wraps a single long message identifier that marshals as one 64-bit long through either
 * BasicStream (__read/__write) or Ice.InputStream/OutputStream (ice_read/ice_write). equals and
 * hashCode depend only on msgId, so two instances with the same msgId are equal and hash alike.
 */
package ZXIN;

public class SCSendMsg implements java.lang.Cloneable, java.io.Serializable
{
    public long msgId;

    public SCSendMsg()
    {
    }

    public SCSendMsg(long msgId)
    {
        this.msgId = msgId;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.msgId = __is.readLong();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.msgId);
    }

    /**
     * Object.clone makes a shallow copy; with only a primitive field the copy is fully independent
     * of the original.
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
        SCSendMsg _r = null;
        if(rhs instanceof SCSendMsg)
        {
            _r = (SCSendMsg)rhs;
        }

        if(_r != null)
        {
            if(msgId != _r.msgId)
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
        // The hash starts at 5381, mixes in the type-id string, then mixes in msgId.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCSendMsg");
        __h = IceInternal.HashUtil.hashAdd(__h, msgId);
        return __h;
    }

    public void ice_read(Ice.InputStream _is_)
    {
        this.msgId = _is_.readLong();
    }

    public void ice_write(Ice.OutputStream _os_)
    {
        _os_.writeLong(this.msgId);
    }

    public static final long serialVersionUID = 1322424776L;
}
