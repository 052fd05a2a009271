/*
 * Holds a group id and a string md5Str, encoded as a long then a string. Reading and writing
 * follow this order on both stream APIs; swapping the two calls in only one method would misread
 * every message. Equality and the hash use the same two fields, so equal objects hash alike.
 */
package ZXIN;

public class CSGroupQuerySingle implements Cloneable, java.io.Serializable
{
    public long grpId;

    public String md5Str;

    public CSGroupQuerySingle()
    {
    }

    public CSGroupQuerySingle(long grpId, String md5Str)
    {
        this.grpId = grpId;
        this.md5Str = md5Str;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
        this.md5Str = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
        __os.writeString(this.md5Str);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Shallow copy of both fields: the long is copied by value and the String reference is
            // shared.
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
        CSGroupQuerySingle _r = null;
        if(rhs instanceof CSGroupQuerySingle)
        {
            _r = (CSGroupQuerySingle)rhs;
        }

        if(_r != null)
        {
            if(this.grpId != _r.grpId)
            {
                return false;
            }
            // Example: null and null are equal through the first test; "a" and null fail the null
            // check; "a" and a separate "a" pass String.equals.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupQuerySingle");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.md5Str);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
        this.md5Str = __is.readString();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
        __os.writeString(this.md5Str);
    }

    public static final long serialVersionUID = -675689616L;
}
