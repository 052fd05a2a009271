/*
 * Pairs a GroupHead with a raw byte payload for transfer over Ice streams. Both read paths build a
 * new GroupHead and fill it from the stream before reading the byte sequence, matching the write
 * order of head, then data. equals compares head through its own equals and the bytes by content;
 * clone is shallow, so it shares head and data.
 */
package ZXIN;

import java.io.Serializable;

public class GroupPack implements java.lang.Cloneable, Serializable
{
    public GroupHead head;

    public byte[] data;

    public GroupPack()
    {
    }

    public GroupPack(GroupHead head, byte[] data)
    {
        this.head = head;
        this.data = data;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // A fresh GroupHead is filled so that reading never alters a head another pack shares,
        // such as one copied by clone.
        this.head = new GroupHead();
        this.head.__read(__is);
        this.data = ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        this.head.__write(__os);
        ByteSeqHelper.write(__os, this.data);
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
        GroupPack _r = null;
        if(rhs instanceof GroupPack)
        {
            _r = (GroupPack)rhs;
        }

        if(_r != null)
        {
            if(head != _r.head && (head == null || _r.head == null || !head.equals(_r.head)))
            {
                return false;
            }
            // A null array and an empty array do not match here; two nulls do.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::GroupPack");
        __h = IceInternal.HashUtil.hashAdd(__h, head);
        __h = IceInternal.HashUtil.hashAdd(__h, data);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.head = new GroupHead();
        this.head.ice_read(__is);
        this.data = ByteSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        this.head.ice_write(__os);
        ByteSeqHelper.write(__os, this.data);
    }

    public static final long serialVersionUID = 354424112L;
}
