/*
 * Packet pairing a TransHead with a raw byte payload, marshalled as the head followed by a
 * ByteSeq. Equality compares the head with equals and the payload by content.
 */
package ZXIN;

public class TransPack implements Cloneable, java.io.Serializable
{
    public TransHead head;

    public byte[] data;

    public TransPack()
    {
    }

    public TransPack(TransHead head, byte[] data)
    {
        this.head = head;
        this.data = data;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true; 
        }
        TransPack _r = null;
        if (rhs instanceof TransPack)
        {
           _r = (TransPack)rhs; 
        }

        if (_r != null)
        {
            if(head != _r.head)
            {
                if(head == null || _r.head == null || !head.equals(_r.head))
                {
                    return false;
                }
            }
            // Arrays.equals compares contents and treats two null arrays as equal, so separately
            // allocated payloads with the same bytes match.
            if(!java.util.Arrays.equals(data, _r.data))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::TransPack");
        __h = IceInternal.HashUtil.hashAdd(__h, head);
        __h = IceInternal.HashUtil.hashAdd(__h, data);
        return __h;
    }

    /**
     * Shallow copy: the clone shares the same head object and data array, so writing into
     * clone.data alters the original's bytes.
     */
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

    /**
     * Builds a fresh TransHead before reading, so a previously held head object is left untouched.
     * The payload follows the head on the wire.
     */
    public void ice_read(Ice.InputStream __is)
    {
        this.head = new TransHead();
        this.head.ice_read(__is);
        this.data = ByteSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        // head must be non-null because it is dereferenced, and the write order mirrors ice_read.
        this.head.ice_write(__os);
        ByteSeqHelper.write(__os, this.data);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.head = new TransHead();
        this.head.__read(__is);
        this.data = ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        this.head.__write(__os);
        ByteSeqHelper.write(__os, this.data);
    }

    public static final long serialVersionUID = 2144182101L;
}
