/*
 * Wraps a single string, md5Str, and marshals it as one Ice string through either stream API, with
 * value equality and hashing over that field.
 */
package ZXIN;

public class CSGroupQuery implements Cloneable, java.io.Serializable
{
    public String md5Str;

    public CSGroupQuery()
    {
    }

    public CSGroupQuery(String md5Str)
    {
        this.md5Str = md5Str;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.md5Str = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(this.md5Str);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Shallow copy; the copy refers to the same md5Str String, which cannot be changed in
            // place.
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
        CSGroupQuery _r = null;
        if(rhs instanceof CSGroupQuery)
        {
            _r = (CSGroupQuery)rhs;
        }

        if(_r != null)
        {
            // The reference test lets two nulls or the same instance match at once; only then are
            // nulls rejected and contents compared, e.g. null vs "abc" is unequal and "abc" vs a
            // distinct "abc" is equal.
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
        // Seeded with 5381, then the type name and md5Str are mixed in, the same field equals
        // compares.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupQuery");
        __h = IceInternal.HashUtil.hashAdd(__h, this.md5Str);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.md5Str = __is.readString();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeString(this.md5Str);
    }

    public static final long serialVersionUID = -1748647579L;
}
