/*
 * Bundles serverCurrTime, serverSwitch and a loginCookie byte array. It encodes them on Ice
 * streams as two longs followed by a byte sequence written through ByteSeqHelper. Both read/write
 * paths keep the same order, and equals and hashCode cover all three fields so the two stay
 * consistent.
 */
package ZXIN;

public class SCLogin implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * Stored and compared as a raw long; nothing here converts or checks its value.
     */
    public long serverCurrTime;

    public long serverSwitch;

    /**
     * Compared by content through Arrays.equals, not by reference. Two null cookies match, but a
     * null cookie and an empty array do not.
     */
    public byte[] loginCookie;

    public SCLogin()
    {
    }

    public SCLogin(long serverCurrTime, long serverSwitch, byte[] loginCookie)
    {
        this.serverCurrTime = serverCurrTime;
        this.serverSwitch = serverSwitch;
        this.loginCookie = loginCookie;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        serverCurrTime = __is.readLong();
        serverSwitch = __is.readLong();
        loginCookie = ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(serverCurrTime);
        __os.writeLong(serverSwitch);
        ByteSeqHelper.write(__os, loginCookie);
    }

    /**
     * The copy is shallow: the clone shares the loginCookie array, so writing into its bytes
     * changes both objects.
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
        SCLogin r = null;
        if(rhs instanceof SCLogin)
        {
            r = (SCLogin)rhs;
        }

        if(r != null)
        {
            if(serverCurrTime != r.serverCurrTime)
            {
                return false;
            }
            if(serverSwitch != r.serverSwitch)
            {
                return false;
            }
            if(!java.util.Arrays.equals(loginCookie, r.loginCookie))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCLogin");
        __h = IceInternal.HashUtil.hashAdd(__h, serverCurrTime);
        __h = IceInternal.HashUtil.hashAdd(__h, serverSwitch);
        __h = IceInternal.HashUtil.hashAdd(__h, loginCookie);
        return __h;
    }

    public void ice_read(Ice.InputStream in_)
    {
        // The two longs must be read in the order ice_write emits them. Swapping them would
        // silently exchange the two values without any error.
        this.serverCurrTime = in_.readLong();
        this.serverSwitch = in_.readLong();
        this.loginCookie = ByteSeqHelper.read(in_);
    }

    public void ice_write(Ice.OutputStream out_)
    {
        out_.writeLong(this.serverCurrTime);
        out_.writeLong(this.serverSwitch);
        ByteSeqHelper.write(out_, this.loginCookie);
    }

    public static final long serialVersionUID = 364817388L;
}
