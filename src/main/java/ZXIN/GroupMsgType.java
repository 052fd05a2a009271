/*
 * Maps the seven group-event kinds to the integers 1 through 7 and back, and reads and writes them
 * on Ice streams. Both read paths go through __validate, so an integer with no matching constant
 * fails with MarshalException instead of yielding null.
 */
package ZXIN;

import java.io.Serializable;

public enum GroupMsgType implements Serializable
{
    GROUPUPDATE(1),
    GROUPREMOVE(2),
    GROUPMSGINVITE(3),
    GROUPMSGEXIT(4),
    GROUPMSGJOIN(5),
    GROUPMSGRENAME(6),
    GROUPMSGCHGIMG(7);

    public int value()
    {
        return __value;
    }

    /**
     * Returns null for any unmatched number, such as 0 or 8; the read paths use __validate to turn
     * that null into an error.
     */
    public static GroupMsgType valueOf(int __v)
    {
        GroupMsgType __e = null;
        switch(__v)
        {
        case 1:
            __e = GROUPUPDATE;
            break;
        case 2:
            __e = GROUPREMOVE;
            break;
        case 3:
            __e = GROUPMSGINVITE;
            break;
        case 4:
            __e = GROUPMSGEXIT;
            break;
        case 5:
            __e = GROUPMSGJOIN;
            break;
        case 6:
            __e = GROUPMSGRENAME;
            break;
        case 7:
            __e = GROUPMSGCHGIMG;
            break;
        }
        return __e;
    }

    public static GroupMsgType __read(IceInternal.BasicStream __is)
    {
        // 7 is the largest enumerator value; the stream uses it to size the encoding, so it must
        // grow if a constant with a larger value is added.
        return __validate(__is.readEnum(7));
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 7);
    }

    public static GroupMsgType ice_read(Ice.InputStream __is)
    {
        return __validate(__is.readEnum(7));
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(__value, 7);
    }

    private static GroupMsgType __validate(int __v)
    {
        GroupMsgType __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    private GroupMsgType(int __v)
    {
        __value = __v;
    }

    private final int __value;
}
