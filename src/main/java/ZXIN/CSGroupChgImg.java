/*
 * Carries a 64-bit group id and a byte array over Ice streams, written as the long followed by the
 * byte sequence in both read/write pairs. equals compares the array by content, and hashCode folds
 * in the array as well, so equal instances hash alike.
 */
package ZXIN;

public class CSGroupChgImg implements java.lang.Cloneable, java.io.Serializable
{
    public long grpId;

    /**
     * Compared by content, not identity, in equals; two separate arrays with the same bytes make
     * the instances equal.
     */
    public byte[] imgData;

    public CSGroupChgImg()
    {
    }

    public CSGroupChgImg(long grpId, byte[] imgData)
    {
        this.grpId = grpId;
        this.imgData = imgData;
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
        this.imgData = ByteSeqHelper.read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
        ByteSeqHelper.write(__os, this.imgData);
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone references the same imgData array, so edits to its bytes are
            // visible through both objects.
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
        CSGroupChgImg _r = null;
        if(rhs instanceof CSGroupChgImg)
        {
            _r = (CSGroupChgImg)rhs;
        }

        if(_r != null)
        {
            if(grpId != _r.grpId)
            {
                return false;
            }
            // Arrays.equals treats two null arrays as equal and a null array as unequal to any
            // non-null one, including an empty one.
            if(!java.util.Arrays.equals(imgData, _r.imgData))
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
        // Seeds with the type id before grpId and imgData, in the same field order that equals
        // uses.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupChgImg");
        __h = IceInternal.HashUtil.hashAdd(__h, grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, imgData);
        return __h;
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
        this.imgData = ByteSeqHelper.read(__is);
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
        ByteSeqHelper.write(__os, this.imgData);
    }

    /**
     * Serialization version for java.io.Serializable; must stay fixed to read already serialized
     * data.
     */
    public static final long serialVersionUID = 1908360021L;
}
