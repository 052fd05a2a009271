/*
 * Enumerates command codes, each bound to a fixed int: a low group from 1 to 11 and a high group
 * from 1001 to 1011, with 8, 9 and 10 unused. Reading turns the wire int into an enumerator
 * through valueOf, and both read methods raise a MarshalException on an unknown code. Writing
 * sends the stored int, with 1011 as the enum's upper bound.
 */
package ZXIN;

public enum CMD implements java.io.Serializable
{
    CMDCSLogin(1),
    CMDCSHello(2),
    CMDCSSendMsg(3),
    CMDCSGroupOp(4),
    CMDCSAckMsg(5),
    CMDCSGameDataOp(6),
    CMDCSFriendListOp(7),
    CMDCSUserInfoOp(11),
    CMDSCLogin(1001),
    CMDSCHello(1002),
    CMDSCSendMsg(1003),
    CMDSCPushMsg(1004),
    CMDSCGroupOp(1005),
    CMDSCReLogin(1006),
    CMDSCKeyError(1007),
    CMDSCSysError(1008),
    CMDSCGameDataOp(1009),
    CMDSCFriendListOp(1010),
    CMDSCUserInfoOp(1011);

    public int
    value()
    {
        return __value;
    }

    /**
     * Maps a wire int back to its enumerator by exact match. Any other value, such as 8 or 1012,
     * returns null rather than throwing, so direct callers must check. This overloads the
     * String-based Enum.valueOf and does not replace it.
     */
    public static CMD
    valueOf(int __v)
    {
        switch(__v)
        {
        case 1:
            return CMDCSLogin;
        case 2:
            return CMDCSHello;
        case 3:
            return CMDCSSendMsg;
        case 4:
            return CMDCSGroupOp;
        case 5:
            return CMDCSAckMsg;
        case 6:
            return CMDCSGameDataOp;
        case 7:
            return CMDCSFriendListOp;
        case 11:
            return CMDCSUserInfoOp;
        case 1001:
            return CMDSCLogin;
        case 1002:
            return CMDSCHello;
        case 1003:
            return CMDSCSendMsg;
        case 1004:
            return CMDSCPushMsg;
        case 1005:
            return CMDSCGroupOp;
        case 1006:
            return CMDSCReLogin;
        case 1007:
            return CMDSCKeyError;
        case 1008:
            return CMDSCSysError;
        case 1009:
            return CMDSCGameDataOp;
        case 1010:
            return CMDSCFriendListOp;
        case 1011:
            return CMDSCUserInfoOp;
        }
        return null;
    }

    public static CMD
    ice_read(Ice.InputStream __is)
    {
        // 1011 is the largest enumerator value and is passed as the bound the stream needs to
        // decode the enum. It must follow the highest code if constants are added.
        int __v = __is.readEnum(1011);
        CMD __e = valueOf(__v);
        // An unknown code such as 9 becomes a MarshalException here, so no null reaches the
        // caller.
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    /**
     * Same encoding as ice_write, but on the internal stream type. Readers and writers must agree
     * on the 1011 bound.
     */
    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 1011);
    }

    public static CMD
    __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(1011);
        CMD __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(__value, 1011);
    }

    private
    CMD(int __v)
    {
        __value = __v;
    }

    /**
     * Fixed wire code set by the constructor; value() and both write methods send it.
     */
    private final int __value;
}
