/*
 * Maps each relation-list command to a fixed integer code and marshals it through Ice streams.
 * valueOf turns a code back into a constant. Both read paths pass the decoded integer through
 * __validate, so an unknown code fails with Ice.MarshalException instead of yielding null. The
 * write paths send value() together with 1100, the largest code, either on the public
 * Ice.OutputStream path or on the IceInternal.BasicStream path.
 */
package ZXIN;

public enum RelationListCmd implements java.io.Serializable
{
    /**
     * Codes 1 to 100 form the CMDCS group; the gaps between them (5 to 10, 14 to 20 and so on)
     * have no constant, so valueOf returns null for them.
     */
    CMDCSInviteFriend(1),
    CMDCSRefuseFriend(2),
    CMDCSDoAddFriend(3),
    CMDCSDelFriend(4),
    CMDCSAddRvsFriend(11),
    CMDCSDelRvsFriend(12),
    CMDCSQueryRvsFriend(13),
    CMDCSAdd2BlackList(21),
    CMDCSDelFromBlackList(22),
    CMDCSAddFriendGroup(31),
    CMDCSDelFriendGroup(32),
    CMDCSRenameFriendGroup(33),
    CMDCSReameFriendAlias(41),
    CMDCSChangeFriendGroup(42),
    CMDCSQueryRelationList(100),
    /**
     * Each CMDSC constant carries its CMDCS counterpart's code plus 1000, e.g. CMDCSDelFriend 4
     * pairs with CMDSCDelFriend 1004 and CMDCSQueryRelationList 100 with CMDSCQueryRelationList
     * 1100.
     */
    CMDSCInviteFriend(1001),
    CMDSCRefuseFriend(1002),
    CMDSCDoAddFriend(1003),
    CMDSCDelFriend(1004),
    CMDSCAddRvsFriend(1011),
    CMDSCDelRvsFriend(1012),
    CMDSCQueryRvsFriend(1013),
    CMDSCAdd2BlackList(1021),
    CMDSCDelFromBlackList(1022),
    CMDSCAddFriendGroup(1031),
    CMDSCDelFriendGroup(1032),
    CMDSCRenameFriendGroup(1033),
    CMDSCReameFriendAlias(1041),
    CMDSCChangeFriendGroup(1042),
    CMDSCQueryRelationList(1100);

    public int value()
    {
        return __value;
    }

    public static RelationListCmd valueOf(int __v)
    {
        // The codes are sparse and do not follow declaration order, so ordinal() cannot stand in
        // for them: CMDCSAddRvsFriend has ordinal 4 but code 11.
        switch(__v)
        {
        case 1:
            return CMDCSInviteFriend;
        case 2:
            return CMDCSRefuseFriend;
        case 3:
            return CMDCSDoAddFriend;
        case 4:
            return CMDCSDelFriend;
        case 11:
            return CMDCSAddRvsFriend;
        case 12:
            return CMDCSDelRvsFriend;
        case 13:
            return CMDCSQueryRvsFriend;
        case 21:
            return CMDCSAdd2BlackList;
        case 22:
            return CMDCSDelFromBlackList;
        case 31:
            return CMDCSAddFriendGroup;
        case 32:
            return CMDCSDelFriendGroup;
        case 33:
            return CMDCSRenameFriendGroup;
        case 41:
            return CMDCSReameFriendAlias;
        case 42:
            return CMDCSChangeFriendGroup;
        case 100:
            return CMDCSQueryRelationList;
        case 1001:
            return CMDSCInviteFriend;
        case 1002:
            return CMDSCRefuseFriend;
        case 1003:
            return CMDSCDoAddFriend;
        case 1004:
            return CMDSCDelFriend;
        case 1011:
            return CMDSCAddRvsFriend;
        case 1012:
            return CMDSCDelRvsFriend;
        case 1013:
            return CMDSCQueryRvsFriend;
        case 1021:
            return CMDSCAdd2BlackList;
        case 1022:
            return CMDSCDelFromBlackList;
        case 1031:
            return CMDSCAddFriendGroup;
        case 1032:
            return CMDSCDelFriendGroup;
        case 1033:
            return CMDSCRenameFriendGroup;
        case 1041:
            return CMDSCReameFriendAlias;
        case 1042:
            return CMDSCChangeFriendGroup;
        case 1100:
            return CMDSCQueryRelationList;
        }
        // Any code without a case ends here, e.g. 5 or 1005; the read methods never hand this null
        // to callers because __validate checks it.
        return null;
    }

    private RelationListCmd(int __v)
    {
        __value = __v;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // The second argument is the largest code, which the stream uses to size the encoded
        // value; it must stay equal to the highest constant here and in both read methods.
        __os.writeEnum(__value, 1100);
    }

    public static RelationListCmd __read(IceInternal.BasicStream __is)
    {
        // Reads the integer with the same bound used on write, then maps it to a constant or
        // throws.
        return __validate(__is.readEnum(1100));
    }

    public void ice_write(Ice.OutputStream os)
    {
        os.writeEnum(__value, 1100);
    }

    public static RelationListCmd ice_read(Ice.InputStream is)
    {
        return __validate(is.readEnum(1100));
    }

    private static RelationListCmd __validate(int __v)
    {
        RelationListCmd __e = valueOf(__v);
        if(__e == null)
        {
            // Reading 5, for example, produces the message "enumerator value 5 is out of range".
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    private final int __value;
}
