/*
 * Describes a group: id, name, host id, image URLs, member count, a member map keyed by long, a
 * list of long ids, a member limit, a group type and an opaque byte array. equals compares all ten
 * fields. The three arrays are compared by content and the member map with Map.equals. hashCode
 * folds in the type name and the same fields. The read and write pairs encode the fields in one
 * fixed order, handing the arrays and the map to their helpers.
 */
package ZXIN;

public class GroupInfo implements Cloneable, java.io.Serializable
{
    public long grpId;

    public String grpName;

    public long grpHostId;

    public String[] grpHeadImageUrls;

    public int grpMemCnt;

    public java.util.Map<Long, GroupMember> grpMems;

    public long[] queIds;

    public int grpMemsLimit;

    public GroupType grpType;

    public byte[] reserve;

    /**
     * Only grpMemsLimit (200) and grpType (COMMONGROUP) get values; every other reference field
     * stays null. grpMemCnt is a separate field, and nothing here keeps it equal to the size of
     * grpMems.
     */
    public GroupInfo(){
        this.grpMemsLimit = 200;
        this.grpType = GroupType.COMMONGROUP;
    }


    public GroupInfo(long grpId, String grpName, long grpHostId, String[] grpHeadImageUrls, int grpMemCnt, java.util.Map<Long, GroupMember> grpMems, long[] queIds, int grpMemsLimit, GroupType grpType, byte[] reserve)
    {
        this.grpId = grpId;
        this.grpName = grpName;
        this.grpHostId = grpHostId;
        this.grpHeadImageUrls = grpHeadImageUrls;
        this.grpMemCnt = grpMemCnt;
        this.grpMems = grpMems;
        this.queIds = queIds;
        this.grpMemsLimit = grpMemsLimit;
        this.grpType = grpType;
        this.reserve = reserve;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        GroupInfo _r = null;
        if(rhs instanceof GroupInfo)
        {
            _r = (GroupInfo)rhs;
        }

        if(_r != null)
        {
            if(grpId != _r.grpId)
            {
                return false;
            }
            if(grpName != _r.grpName)
            {
                if(grpName == null || _r.grpName == null || !grpName.equals(_r.grpName))
                {
                    return false;
                }
            }
            if(grpHostId != _r.grpHostId)
            {
                return false;
            }
            // Arrays.equals treats two null arrays as equal and otherwise compares elements. So a
            // null array and an empty array are unequal.
            if(!java.util.Arrays.equals(grpHeadImageUrls, _r.grpHeadImageUrls))
            {
                return false;
            }
            if(grpMemCnt != _r.grpMemCnt)
            {
                return false;
            }
            // Map.equals compares entries by key and by GroupMember.equals, whatever Map class
            // each side uses.
            if(grpMems != _r.grpMems)
            {
                if(grpMems == null || _r.grpMems == null || !grpMems.equals(_r.grpMems))
                {
                    return false;
                }
            }
            if(!java.util.Arrays.equals(queIds, _r.queIds))
            {
                return false;
            }
            if(grpMemsLimit != _r.grpMemsLimit)
            {
                return false;
            }
            // Same enum comparison as for the other enum field. Different constants, or null on
            // exactly one side, give false.
            if(grpType != _r.grpType)
            {
                if(grpType == null || _r.grpType == null || !grpType.equals(_r.grpType))
                {
                    return false;
                }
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
        // Arrays and the map are mixed into the hash just as equals compares them, so equal
        // objects must hash the same.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::GroupInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, grpName);
        __h = IceInternal.HashUtil.hashAdd(__h, grpHostId);
        __h = IceInternal.HashUtil.hashAdd(__h, grpHeadImageUrls);
        __h = IceInternal.HashUtil.hashAdd(__h, grpMemCnt);
        __h = IceInternal.HashUtil.hashAdd(__h, grpMems);
        __h = IceInternal.HashUtil.hashAdd(__h, queIds);
        __h = IceInternal.HashUtil.hashAdd(__h, grpMemsLimit);
        __h = IceInternal.HashUtil.hashAdd(__h, grpType);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Field order here defines the encoded layout and must match __read. grpType must be
        // non-null when written, which the full constructor does not enforce.
        __os.writeLong(grpId);
        __os.writeString(grpName);
        __os.writeLong(grpHostId);
        StringSeqHelper.write(__os, grpHeadImageUrls);
        __os.writeInt(grpMemCnt);
        // The member map is written with its own size, after the separate grpMemCnt. A null map is
        // written as size 0.
        GroupMemberDictHelper.write(__os, grpMems);
        LongSeqHelper.write(__os, queIds);
        __os.writeInt(grpMemsLimit);
        grpType.__write(__os);
        ByteSeqHelper.write(__os, reserve);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        grpId = __is.readLong();
        grpName = __is.readString();
        grpHostId = __is.readLong();
        grpHeadImageUrls = StringSeqHelper.read(__is);
        grpMemCnt = __is.readInt();
        grpMems = GroupMemberDictHelper.read(__is);
        queIds = LongSeqHelper.read(__is);
        grpMemsLimit = __is.readInt();
        // An unknown group type throws here, so reserve keeps its previous value.
        grpType = GroupType.__read(__is);
        reserve = ByteSeqHelper.read(__is);
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(grpId);
        __os.writeString(grpName);
        __os.writeLong(grpHostId);
        StringSeqHelper.write(__os, grpHeadImageUrls);
        __os.writeInt(grpMemCnt);
        GroupMemberDictHelper.write(__os, grpMems);
        LongSeqHelper.write(__os, queIds);
        __os.writeInt(grpMemsLimit);
        grpType.ice_write(__os);
        ByteSeqHelper.write(__os, reserve);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        grpId = __is.readLong();
        grpName = __is.readString();
        grpHostId = __is.readLong();
        grpHeadImageUrls = StringSeqHelper.read(__is);
        grpMemCnt = __is.readInt();
        // The map always comes back as a new HashMap, even when a null map was written. So a null
        // map reads back as an empty one, and equals then sees the two objects as different.
        grpMems = GroupMemberDictHelper.read(__is);
        queIds = LongSeqHelper.read(__is);
        grpMemsLimit = __is.readInt();
        grpType = GroupType.ice_read(__is);
        reserve = ByteSeqHelper.read(__is);
    }

    public java.lang.Object
    clone()
    {
        // The copy shares grpHeadImageUrls, grpMems, queIds and reserve with the original.
        // Changing an element or a map entry through one object is seen through the other.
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

    public static final long serialVersionUID = -79829439L;
}
