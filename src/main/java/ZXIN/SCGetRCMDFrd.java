/*
 * Holds a single array of UserGameDetailData, marshalled as a DetailDataSeqHelper sequence on both
 * the Ice.OutputStream and BasicStream paths. equals compares the arrays element by element, and
 * hashCode mixes the type name with the array.
 */
package ZXIN;

public class SCGetRCMDFrd implements Cloneable, java.io.Serializable
{
    public UserGameDetailData[] userDataSeq;

    public SCGetRCMDFrd()
    {
    }

    public SCGetRCMDFrd(UserGameDetailData[] userDataSeq)
    {
        this.userDataSeq = userDataSeq;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SCGetRCMDFrd _r = null;
        if(rhs instanceof SCGetRCMDFrd)
        {
            _r = (SCGetRCMDFrd)rhs;
        }

        if(_r != null)
        {
            // Arrays.equals treats two null arrays as equal and otherwise uses each element's
            // equals.
            if(!java.util.Arrays.equals(userDataSeq, _r.userDataSeq))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCGetRCMDFrd");
        __h = IceInternal.HashUtil.hashAdd(__h, userDataSeq);
        return __h;
    }

    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: the userDataSeq array is shared with the original.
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
        DetailDataSeqHelper.write(__os, userDataSeq);
    }

    public void ice_read(Ice.InputStream __is)
    {
        // The whole array is replaced by a newly read one.
        userDataSeq = DetailDataSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        DetailDataSeqHelper.write(__os, userDataSeq);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.userDataSeq = DetailDataSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 1593738881L;
}
