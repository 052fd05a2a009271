/*
 * Holds one group member: a long uuid, one flag byte and an opaque byte array. equals compares all
 * three, the array by content, and hashCode mixes the type name with the same fields. Both
 * read/write pairs use the order uuid, flag, reserve, and clone shares the reserve array with the
 * original.
 */
package ZXIN;

public class GroupMember implements Cloneable, java.io.Serializable
{
    public long uuid;

    public byte flag;

    public byte[] reserve;

    /**
     * Only flag is set, and 0 is already its default. reserve stays null until it is assigned or
     * read.
     */
    public GroupMember(){
        this.flag = 0;
    };

    public GroupMember(long uuid, byte flag, byte[] reserve)
    {
        this.uuid = uuid;
        this.flag = flag;
        this.reserve = reserve;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GroupMember _r = null;
        if(rhs instanceof GroupMember)
        {
            _r = (GroupMember)rhs;
        }

        if(_r != null)
        {
            if(uuid != _r.uuid)
            {
                return false;
            }
            if(flag != _r.flag)
            {
                return false;
            }
            // Two null arrays are equal here, but a null array and an empty array are not.
            if(!java.util.Arrays.equals(reserve, _r.reserve))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::GroupMember");
        __h = IceInternal.HashUtil.hashAdd(__h, uuid);
        __h = IceInternal.HashUtil.hashAdd(__h, flag);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The order uuid, flag, reserve must match both read methods.
        __os.writeLong(uuid);
        __os.writeByte(flag);
        ByteSeqHelper.write(__os, reserve);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        uuid = __is.readLong();
        flag = __is.readByte();
        reserve = ByteSeqHelper.read(__is);
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        // Same three fields, in the same order, over the public Ice.OutputStream.
        __os.writeLong(uuid);
        __os.writeByte(flag);
        ByteSeqHelper.write(__os, reserve);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        uuid = __is.readLong();
        flag = __is.readByte();
        reserve = ByteSeqHelper.read(__is);
    }

    public java.lang.Object
    clone()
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

    public static final long serialVersionUID = 733441127L;
}
