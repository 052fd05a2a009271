/*
 * Carries one group event over Ice streams: a GroupMsgType tag, the group's id and name, the
 * sender id, and three lists of ids. Two parallel read/write pairs serialize it, __read/__write
 * for IceInternal.BasicStream and ice_read/ice_write for Ice.InputStream/OutputStream. Both pairs
 * emit the fields in the same fixed order, and that order is the wire format a peer depends on.
 * equals and hashCode cover the same seven fields and compare the long arrays by content; clone
 * gives a shallow copy.
 */
package ZXIN;

import java.io.Serializable;

public class GroupMsg implements java.lang.Cloneable, Serializable
{
    /**
     * Must be non-null before either write method runs, since both call a method on it.
     */
    public GroupMsgType type;

    public long grpId;

    public String grpName;

    public long fromId;

    public long[] toIds;

    public long[] blakIds;

    public long[] unFrindIds;

    /**
     * Leaves every field at its Java default, so type, grpName and the arrays are null until
     * assigned or read in.
     */
    public GroupMsg()
    {
    }

    public GroupMsg(GroupMsgType type, long grpId, String grpName, long fromId, long[] toIds, long[] blakIds, long[] unFrindIds)
    {
        this.type = type;
        this.grpId = grpId;
        this.grpName = grpName;
        this.fromId = fromId;
        this.toIds = toIds;
        this.blakIds = blakIds;
        this.unFrindIds = unFrindIds;
    }

    /**
     * Reads fields in exactly the order __write emits them; changing the order on only one side
     * misreads every field after the change.
     */
    public void __read(IceInternal.BasicStream __is)
    {
        this.type = GroupMsgType.__read(__is);
        this.grpId = __is.readLong();
        this.grpName = __is.readString();
        this.fromId = __is.readLong();
        this.toIds = LongSeqHelper.read(__is);
        this.blakIds = LongSeqHelper.read(__is);
        this.unFrindIds = LongSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        this.type.__write(__os);
        __os.writeLong(this.grpId);
        __os.writeString(this.grpName);
        __os.writeLong(this.fromId);
        LongSeqHelper.write(__os, this.toIds);
        LongSeqHelper.write(__os, this.blakIds);
        LongSeqHelper.write(__os, this.unFrindIds);
    }

    /**
     * Shallow copy: super.clone copies references, so the clone shares grpName and all three
     * arrays with the original. The catch cannot run because the class implements Cloneable.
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
        GroupMsg _r = null;
        if(rhs instanceof GroupMsg)
        {
            _r = (GroupMsg)rhs;
        }

        if(_r != null)
        {
            // Null-safe match: equal if both refer to the same object, including both null;
            // unequal if only one is null; otherwise decided by equals.
            if(type != _r.type && (type == null || _r.type == null || !type.equals(_r.type)))
            {
                return false;
            }
            if(grpId != _r.grpId)
            {
                return false;
            }
            if(grpName != _r.grpName && (grpName == null || _r.grpName == null || !grpName.equals(_r.grpName)))
            {
                return false;
            }
            if(fromId != _r.fromId)
            {
                return false;
            }
            // Arrays.equals compares by content, so two separate arrays holding {1, 2} match,
            // while {1, 2} and {2, 1} do not; two nulls match.
            if(!java.util.Arrays.equals(toIds, _r.toIds))
            {
                return false;
            }
            if(!java.util.Arrays.equals(blakIds, _r.blakIds))
            {
                return false;
            }
            if(!java.util.Arrays.equals(unFrindIds, _r.unFrindIds))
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
        // Folding in the type name first keeps a GroupMsg from hashing like another struct with
        // the same field values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::GroupMsg");
        __h = IceInternal.HashUtil.hashAdd(__h, type);
        __h = IceInternal.HashUtil.hashAdd(__h, grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, grpName);
        __h = IceInternal.HashUtil.hashAdd(__h, fromId);
        __h = IceInternal.HashUtil.hashAdd(__h, toIds);
        __h = IceInternal.HashUtil.hashAdd(__h, blakIds);
        __h = IceInternal.HashUtil.hashAdd(__h, unFrindIds);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.type = GroupMsgType.ice_read(__is);
        this.grpId = __is.readLong();
        this.grpName = __is.readString();
        this.fromId = __is.readLong();
        this.toIds = LongSeqHelper.read(__is);
        this.blakIds = LongSeqHelper.read(__is);
        this.unFrindIds = LongSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        this.type.ice_write(__os);
        __os.writeLong(this.grpId);
        __os.writeString(this.grpName);
        __os.writeLong(this.fromId);
        LongSeqHelper.write(__os, this.toIds);
        LongSeqHelper.write(__os, this.blakIds);
        LongSeqHelper.write(__os, this.unFrindIds);
    }

    /**
     * Changing this value breaks Java deserialization of objects serialized under the current
     * value.
     */
    public static final long serialVersionUID = -1542436661L;
}
