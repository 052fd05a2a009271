/*
 * Carries two long indexes, bgnIdx and endIdx, as a value object. Equality and hashing use both
 * fields, and clone copies them. Two stream APIs marshal the fields in the same fixed order,
 * bgnIdx then endIdx.
 */
package ZXIN;

public class CSAckMsg implements Cloneable, java.io.Serializable
{
    public long bgnIdx;

    public long endIdx;

    public CSAckMsg()
    {
    }

    public CSAckMsg(long bgnIdx, long endIdx)
    {
        this.bgnIdx = bgnIdx;
        this.endIdx = endIdx;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        // _r stays null for null or any object of another type, so those cases fall through to
        // false.
        CSAckMsg _r = null;
        if(rhs instanceof CSAckMsg)
        {
            _r = (CSAckMsg)rhs;
        }

        if(_r != null)
        {
            if(bgnIdx != _r.bgnIdx)
            {
                return false;
            }
            if(endIdx != _r.endIdx)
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
        // Starts from 5381, mixes in the type-id string, then each field in declaration order.
        // Reordering these lines changes every hash value.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSAckMsg");
        __h = IceInternal.HashUtil.hashAdd(__h, bgnIdx);
        __h = IceInternal.HashUtil.hashAdd(__h, endIdx);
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
    ice_read(Ice.InputStream __is)
    {
        // The read order must mirror the write order: two 8-byte longs, 16 bytes in all, bgnIdx
        // first. Swapping the lines would silently exchange the indexes.
        bgnIdx = __is.readLong();
        endIdx = __is.readLong();
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(bgnIdx);
        __os.writeLong(endIdx);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(bgnIdx);
        __os.writeLong(endIdx);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        bgnIdx = __is.readLong();
        endIdx = __is.readLong();
    }

    /**
     * Java serialization version stamp; changing it stops older serialized instances from
     * deserializing.
     */
    public static final long serialVersionUID = 1312037738L;
}
