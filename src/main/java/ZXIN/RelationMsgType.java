/*
 * Three message kinds with codes 1 to 3, marshalled as Ice enums with 3 as the largest value.
 * Reads map the integer back through valueOf and reject anything else with Ice.MarshalException.
 */
package ZXIN;

public enum RelationMsgType implements java.io.Serializable
{
    FriendMsgInvite(1),
    FriendMsgAccepted(2),
    FriendMsgRefused(3);

    public int value()
    {
        return __value;
    }

    public static RelationMsgType valueOf(int __v)
    {
        switch(__v)
        {
        case 1:
            return FriendMsgInvite;
        case 2:
            return FriendMsgAccepted;
        case 3:
            return FriendMsgRefused;
        }
        // Codes outside 1 to 3, including 0, return null; __validate turns that into an exception
        // on reads.
        return null;
    }

    private RelationMsgType(int __v)
    {
        __value = __v;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // The bound 3 must match the largest code and the bound in both read methods.
        __os.writeEnum(__value, 3);
    }

    public static RelationMsgType __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(3));
    }

    public void ice_write(Ice.OutputStream os)
    {
        os.writeEnum(__value, 3);
    }

    public static RelationMsgType ice_read(Ice.InputStream is)
    {
        return __validate(is.readEnum(3));
    }

    private static RelationMsgType __validate(int __v)
    {
        RelationMsgType __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    private final int __value;
}
