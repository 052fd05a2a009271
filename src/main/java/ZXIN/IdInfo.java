/*
 * Identifies one party by a numeric uuid, an IDTYPE kind and a string id, and serializes them over
 * Ice streams in that order. The default constructor gives every field a non-null value, so a
 * fresh instance can be written without further setup. equals and hashCode use all three fields.
 */
package ZXIN;

import java.io.Serializable;

public class IdInfo implements java.lang.Cloneable, Serializable
{
    public long uuid;

    public IDTYPE type;

    public String id;

    public IdInfo()
    {
        this.uuid = 0;
        // IDNA, whose value is 0, is the default kind. type must stay non-null for the write
        // methods, which call through it.
        this.type = IDTYPE.IDNA;
        this.id = "";
    }

    public IdInfo(long uuid, IDTYPE type, String id)
    {
        this.uuid = uuid;
        this.type = type;
        this.id = id;
    }

    /**
     * The read order uuid, type, id must match __write. Header embeds this struct between currTime
     * and appId, so a misordered field here also shifts everything Header reads after it.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        this.uuid = __is.readLong();
        this.type = IDTYPE.__read(__is);
        this.id = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.uuid);
        this.type.__write(__os);
        __os.writeString(this.id);
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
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
        IdInfo _r = null;
        if(rhs instanceof IdInfo)
        {
            _r = (IdInfo)rhs;
        }

        if(_r != null)
        {
            if(uuid != _r.uuid)
            {
                return false;
            }
            // For enum constants equals is identity, so this reduces to a reference check in which
            // two null types count as equal and one null does not.
            if(type != _r.type && (type == null || _r.type == null || !type.equals(_r.type)))
            {
                return false;
            }
            if(id != _r.id && (id == null || _r.id == null || !id.equals(_r.id)))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::IdInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, uuid);
        __h = IceInternal.HashUtil.hashAdd(__h, type);
        __h = IceInternal.HashUtil.hashAdd(__h, id);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.uuid = __is.readLong();
        this.type = IDTYPE.ice_read(__is);
        this.id = __is.readString();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.uuid);
        this.type.ice_write(__os);
        __os.writeString(this.id);
    }

    public static final long serialVersionUID = 1255479250L;
}
