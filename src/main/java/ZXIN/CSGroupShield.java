/*
 * Group shield request holding a group id and a one-byte switch, encoded as a long followed by a
 * byte, nine bytes in total. Both stream API pairs use that order, and equality and hashing
 * compare just these two values.
 */
package ZXIN;

/**
 * 群聊相关:
 * 屏蔽群
 **/
public class CSGroupShield implements Cloneable, java.io.Serializable
{
    public long grpId;

    /**
     * One signed byte; any value from -128 to 127 is read and written as is.
     */
    public byte grpSwitch;

    public CSGroupShield()
    {
    }

    public CSGroupShield(long grpId, byte grpSwitch)
    {
        this.grpId = grpId;
        this.grpSwitch = grpSwitch;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
        this.grpSwitch = __is.readByte();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
        __os.writeByte(this.grpSwitch);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Both fields are primitives, so the shallow copy is a full copy.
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
        CSGroupShield _r = null;
        if(rhs instanceof CSGroupShield)
        {
            _r = (CSGroupShield)rhs;
        }

        if(_r != null)
        {
            if(this.grpId != _r.grpId)
            {
                return false;
            }
            // A difference in the switch byte alone makes two requests unequal, even with the same
            // grpId.
            if(this.grpSwitch != _r.grpSwitch)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupShield");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpSwitch);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
        this.grpSwitch = __is.readByte();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
        __os.writeByte(this.grpSwitch);
    }

    /**
     * Java serialization checks this stamp on read; altering it rejects earlier serialized
     * instances.
     */
    public static final long serialVersionUID = -2098929151L;
}
