/*
 * Login request that bundles terminal details, two long values, two strings and two byte
 * sequences, and marshals them over Ice streams. Reading allocates a fresh TerminalInfo and lets
 * it decode itself before the scalar, string and byte-sequence fields follow in declaration order;
 * writing emits the same order. equals and hashCode walk the same seven fields, comparing the
 * nested struct with its own equals and the byte arrays by content.
 */
package ZXIN;

public class CSLogin implements Cloneable, java.io.Serializable
{
    public TerminalInfo termInfo;

    public long clientAbility;

    public long flags;

    public String channelId;

    public String gameId;

    public byte[] loginCookie;

    public byte[] reserve;

    public CSLogin()
    {
    }

    public CSLogin(TerminalInfo termInfo, long clientAbility, long flags, String channelId, String gameId, byte[] loginCookie, byte[] reserve)
    {
        this.termInfo = termInfo;
        this.clientAbility = clientAbility;
        this.flags = flags;
        this.channelId = channelId;
        this.gameId = gameId;
        this.loginCookie = loginCookie;
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // A new TerminalInfo is created on each read, so a reused CSLogin never decodes into a
        // TerminalInfo that another holder still references.
        this.termInfo = new TerminalInfo();
        this.termInfo.__read(__is);
        this.clientAbility = __is.readLong();
        this.flags = __is.readLong();
        this.channelId = __is.readString();
        this.gameId = __is.readString();
        this.loginCookie = ByteSeqHelper.read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // termInfo must be set before writing; a null here throws NullPointerException before any
        // byte of this struct is written.
        this.termInfo.__write(__os);
        __os.writeLong(this.clientAbility);
        __os.writeLong(this.flags);
        __os.writeString(this.channelId);
        __os.writeString(this.gameId);
        // Byte sequences go last, loginCookie before reserve; the reader takes them in the same
        // order, so swapping them here would exchange their contents.
        ByteSeqHelper.write(__os, this.loginCookie);
        ByteSeqHelper.write(__os, this.reserve);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Shallow copy: the clone shares termInfo, loginCookie and reserve with the original,
            // so changing a byte or a terminal field through one is seen by the other.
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
        CSLogin _r = null;
        if(rhs instanceof CSLogin)
        {
            _r = (CSLogin)rhs;
        }

        if(_r != null)
        {
            // For the nested struct, identical references (including both null) pass; otherwise
            // both must be non-null and TerminalInfo.equals must agree.
            if(this.termInfo != _r.termInfo)
            {
                if(this.termInfo == null || _r.termInfo == null || !this.termInfo.equals(_r.termInfo))
                {
                    return false;
                }
            }
            if(this.clientAbility != _r.clientAbility)
            {
                return false;
            }
            if(this.flags != _r.flags)
            {
                return false;
            }
            if(this.channelId != _r.channelId)
            {
                if(this.channelId == null || _r.channelId == null || !this.channelId.equals(_r.channelId))
                {
                    return false;
                }
            }
            if(this.gameId != _r.gameId)
            {
                if(this.gameId == null || _r.gameId == null || !this.gameId.equals(_r.gameId))
                {
                    return false;
                }
            }
            // The arrays are compared by content: a cookie {1,2} equals another {1,2} array, while
            // null equals only null.
            if(!java.util.Arrays.equals(this.loginCookie, _r.loginCookie))
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.reserve, _r.reserve))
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
        // The hash folds in the type name, then each field in the order equals tests them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSLogin");
        __h = IceInternal.HashUtil.hashAdd(__h, this.termInfo);
        __h = IceInternal.HashUtil.hashAdd(__h, this.clientAbility);
        __h = IceInternal.HashUtil.hashAdd(__h, this.flags);
        __h = IceInternal.HashUtil.hashAdd(__h, this.channelId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.gameId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.loginCookie);
        __h = IceInternal.HashUtil.hashAdd(__h, this.reserve);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.termInfo = new TerminalInfo();
        this.termInfo.ice_read(__is);
        this.clientAbility = __is.readLong();
        this.flags = __is.readLong();
        this.channelId = __is.readString();
        this.gameId = __is.readString();
        this.loginCookie = ByteSeqHelper.read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        // Uses the nested struct's own ice_write, so its layout is defined in one place.
        this.termInfo.ice_write(__os);
        __os.writeLong(this.clientAbility);
        __os.writeLong(this.flags);
        __os.writeString(this.channelId);
        __os.writeString(this.gameId);
        ByteSeqHelper.write(__os, this.loginCookie);
        ByteSeqHelper.write(__os, this.reserve);
    }

    public static final long serialVersionUID = -1745997132L;
}
