/*
 * Pairs a RelationListOpHead with an opaque byte payload. Both are marshalled as the head's fields
 * followed by a ByteSeqHelper byte sequence. Each read builds a new head object before filling it,
 * so a head read earlier is replaced, not overwritten in place.
 */
package ZXIN;

public class RelationListOpPack implements Cloneable, java.io.Serializable
{
    public RelationListOpHead head;

    public byte[] data;

    public RelationListOpPack()
    {
    }

    public RelationListOpPack(RelationListOpHead head, byte[] data)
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
        RelationListOpPack _r = null;
        if(rhs instanceof RelationListOpPack)
        {
            _r = (RelationListOpPack)rhs;
        }

        if(_r != null)
        {
            // Heads are compared with the same null-tolerant rule, delegating to
            // RelationListOpHead.equals.
            if(head != _r.head && (head == null || _r.head == null || !head.equals(_r.head)))
            {
                return false;
            }
            // Arrays.equals compares the payloads byte by byte and treats two null arrays as
            // equal.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::RelationListOpPack");
        __h = IceInternal.HashUtil.hashAdd(__h, head);
        __h = IceInternal.HashUtil.hashAdd(__h, data);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: the head object and data array are shared, so changing either
            // through the clone also changes the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        // head must be non-null; it is written before the payload, and the read methods expect
        // that order.
        head.ice_write(__os);
        ByteSeqHelper.write(__os, data);
    }

    public void ice_read(Ice.InputStream __is)
    {
        // A fresh head is allocated because ice_read fills an existing object rather than
        // returning one.
        head = new RelationListOpHead();
        head.ice_read(__is);
        data = ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        head.__write(__os);
        ByteSeqHelper.write(__os, data);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.head = new RelationListOpHead();
        this.head.__read(__is);
        this.data = ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 433534900L;
}
