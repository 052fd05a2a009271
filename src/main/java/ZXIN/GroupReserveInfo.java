/*
 * Holds four byte arrays and moves them through Ice streams in the fixed order grpReserve1,
 * grpReserve2, grpReserve3, grpReserve, which both read paths mirror. Equality is purely by array
 * content, checked field by field and stopping at the first mismatch. hashCode folds in the same
 * four fields after the type name. clone copies only the references, so a clone and its original
 * share the same arrays.
 */
package ZXIN;

import java.io.Serializable;

public class GroupReserveInfo implements java.lang.Cloneable, Serializable
{
    public byte[] grpReserve1;

    public byte[] grpReserve2;

    public byte[] grpReserve3;

    public byte[] grpReserve;

    /**
     * No initializer runs, so all four arrays stay null until assigned or read.
     */
    public GroupReserveInfo()
    {
    }

    public GroupReserveInfo(byte[] grpReserve1, byte[] grpReserve2, byte[] grpReserve3, byte[] grpReserve)
    {
        this.grpReserve1 = grpReserve1;
        this.grpReserve2 = grpReserve2;
        this.grpReserve3 = grpReserve3;
        this.grpReserve = grpReserve;
    }

    /**
     * Each sequence carries its own size on the stream, so these four reads must stay in the order
     * __write uses or the bytes land in the wrong fields.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        this.grpReserve1 = ByteSeqHelper.read(__is);
        this.grpReserve2 = ByteSeqHelper.read(__is);
        this.grpReserve3 = ByteSeqHelper.read(__is);
        this.grpReserve = ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        ByteSeqHelper.write(__os, this.grpReserve1);
        ByteSeqHelper.write(__os, this.grpReserve2);
        ByteSeqHelper.write(__os, this.grpReserve3);
        ByteSeqHelper.write(__os, this.grpReserve);
    }

    /**
     * Shallow: writing into the clone's grpReserve1[0] also changes the original's array.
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

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GroupReserveInfo _r = null;
        if(rhs instanceof GroupReserveInfo)
        {
            _r = (GroupReserveInfo)rhs;
        }

        if(_r != null)
        {
            // Example: {1, 2} and a separate {1, 2} match; {1, 2} and {1, 2, 3} fail here, and the
            // later fields are not checked.
            if(!java.util.Arrays.equals(grpReserve1, _r.grpReserve1))
            {
                return false;
            }
            if(!java.util.Arrays.equals(grpReserve2, _r.grpReserve2))
            {
                return false;
            }
            if(!java.util.Arrays.equals(grpReserve3, _r.grpReserve3))
            {
                return false;
            }
            if(!java.util.Arrays.equals(grpReserve, _r.grpReserve))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::GroupReserveInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, grpReserve1);
        __h = IceInternal.HashUtil.hashAdd(__h, grpReserve2);
        __h = IceInternal.HashUtil.hashAdd(__h, grpReserve3);
        __h = IceInternal.HashUtil.hashAdd(__h, grpReserve);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpReserve1 = ByteSeqHelper.read(__is);
        this.grpReserve2 = ByteSeqHelper.read(__is);
        this.grpReserve3 = ByteSeqHelper.read(__is);
        this.grpReserve = ByteSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        ByteSeqHelper.write(__os, this.grpReserve1);
        ByteSeqHelper.write(__os, this.grpReserve2);
        ByteSeqHelper.write(__os, this.grpReserve3);
        ByteSeqHelper.write(__os, this.grpReserve);
    }

    public static final long serialVersionUID = -932709937L;
}
