/*
 * Carries an array of long identifiers and a byte array as one value that can be marshalled in two
 * ways: the __read/__write pair over IceInternal.BasicStream and the ice_read/ice_write pair over
 * Ice.InputStream/OutputStream. Both pairs encode the long sequence first and the byte sequence
 * second, so a reader must follow the writer's order. equals and hashCode give the struct value
 * semantics over both fields, and clone gives a shallow copy.
 */
package ZXIN;

public class SCRvsFriendListQuery implements java.lang.Cloneable, java.io.Serializable
{
    public long[] rvsfriendId;

    public byte[] reserve;

    public SCRvsFriendListQuery()
    {
    }

    public SCRvsFriendListQuery(long[] rvsfriendId, byte[] reserve)
    {
        this.rvsfriendId = rvsfriendId;
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.rvsfriendId = ZXIN.LongSeqHelper.read(__is);
        this.reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        ZXIN.LongSeqHelper.write(__os, this.rvsfriendId);
        ZXIN.ByteSeqHelper.write(__os, this.reserve);
    }

    /**
     * Object.clone copies the field references, so the clone shares both arrays with this
     * instance; the catch cannot run because the class implements Cloneable.
     */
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

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SCRvsFriendListQuery _r = null;
        if(rhs instanceof SCRvsFriendListQuery)
        {
            _r = (SCRvsFriendListQuery)rhs;
        }

        if(_r != null)
        {
            // Arrays.equals compares element by element and treats two null arrays as equal, so
            // separately decoded instances with the same contents compare equal.
            if(!java.util.Arrays.equals(rvsfriendId, _r.rvsfriendId))
            {
                return false;
            }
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCRvsFriendListQuery");
        __h = IceInternal.HashUtil.hashAdd(__h, rvsfriendId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public void ice_read(Ice.InputStream _is_)
    {
        this.rvsfriendId = ZXIN.LongSeqHelper.read(_is_);
        this.reserve = ZXIN.ByteSeqHelper.read(_is_);
    }

    public void ice_write(Ice.OutputStream _os_)
    {
        ZXIN.LongSeqHelper.write(_os_, this.rvsfriendId);
        ZXIN.ByteSeqHelper.write(_os_, this.reserve);
    }

    public static final long serialVersionUID = -515267013L;
}
