/*
 * Pairs a long GameId with a string md5Str and carries them over Ice streams as a long followed by
 * a string. The internal BasicStream methods and the public Ice stream methods encode the same
 * layout in the same order, and equals and hashCode cover exactly these two fields, so equal
 * objects hash alike.
 */
package ZXIN;

public class CSGroupQueryMuti implements Cloneable, java.io.Serializable
{
    public long GameId;

    public String md5Str;

    public CSGroupQueryMuti()
    {
    }

    public CSGroupQueryMuti(long GameId, String md5Str)
    {
        this.GameId = GameId;
        this.md5Str = md5Str;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.GameId = __is.readLong();
        this.md5Str = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.GameId);
        __os.writeString(this.md5Str);
    }

    public Object clone()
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

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CSGroupQueryMuti _r = null;
        if(rhs instanceof CSGroupQueryMuti)
        {
            _r = (CSGroupQueryMuti)rhs;
        }

        if(_r != null)
        {
            // The cheap long comparison runs before the string comparison.
            if(this.GameId != _r.GameId)
            {
                return false;
            }
            // The same-reference check covers the both-null case; otherwise a null on either side
            // or differing contents makes the objects unequal.
            if(this.md5Str != _r.md5Str)
            {
                if(this.md5Str == null || _r.md5Str == null || !this.md5Str.equals(_r.md5Str))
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
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupQueryMuti");
        __h = IceInternal.HashUtil.hashAdd(__h, this.GameId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.md5Str);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.GameId = __is.readLong();
        this.md5Str = __is.readString();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.GameId);
        __os.writeString(this.md5Str);
    }

    /**
     * Java serialization checks this value when reading an instance back; changing it makes
     * earlier serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 1109652292L;
}
