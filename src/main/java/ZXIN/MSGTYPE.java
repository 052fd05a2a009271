/*
 * Message-kind enumeration numbered 1 through 7, each constant carrying its wire number in
 * __value. valueOf(int) maps a number back to its constant, and __validate wraps it so both read
 * paths, BasicStream and Ice.InputStream, reject numbers outside that range with an
 * Ice.MarshalException instead of returning null. Both write paths send the stored number together
 * with 7, the largest enumerator value, as the bound.
 */
package ZXIN;

public enum MSGTYPE implements java.io.Serializable
{
    /**
     * 文本类型
     **/
    MSGSTRING(1),

    /**
     * 二进制类型
     * */
    MSGSTREAM(2),
    
    /**
     * 群通知信息类型
     */
    MSGGRPNTF(3),

    /**
     * 系统通知信息类型
     */
    MSGSYSNTF(4),
    
    /**
     * 
     * 讨论组通知消息
     */
    MSGDNMCNTF(5),
    
    /**
     * 
     * 好友通知消息
     */
    
    MSGNETFRIENDNTF(6),
    
    /**
     * 
     * 合并uis
     */
    
    MSGUISNTF(7)
    ;

    public int
    value()
    {
        return __value;
    }

    /**
     * Overload beside the built-in valueOf(String); for example valueOf(3) gives MSGGRPNTF, while
     * any number other than 1 through 7, such as 0, gives null.
     */
    public static MSGTYPE
    valueOf(int __v)
    {
        MSGTYPE __e;
        switch(__v)
        {
        case 1:
            __e = MSGSTRING;
            break;
        case 2:
            __e = MSGSTREAM;
            break;
            
        case 3:
        	__e = MSGGRPNTF;
        	break;

        case 4:
        	__e = MSGSYSNTF;
        	break;
            
        case 5:
        	__e = MSGDNMCNTF;
        	break;

        case 6:
        	__e = MSGNETFRIENDNTF;
        	break;
        case 7:
        	__e = MSGUISNTF;
        	break;
        	
        default:
            __e = null;
            break;
        }
        return __e;
    }

    public static MSGTYPE
    __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(7);
        return __validate(__v);
    }

    public void
    __write(IceInternal.BasicStream os)
    {
        os.writeEnum(__value, 7);
    }

    public void
    ice_write(Ice.OutputStream __out)
    {
        __out.writeEnum(__value, 7);
    }

    public static MSGTYPE
    ice_read(Ice.InputStream __in)
    {
        int __v = __in.readEnum(7);
        return __validate(__v);
    }

    private static MSGTYPE
    __validate(int val)
    {
        MSGTYPE __e = valueOf(val);
        if(__e == null)
        {
            // For example a decoded 0 ends here with the message "enumerator value 0 is out of
            // range", so callers of the read methods never receive null.
            throw new Ice.MarshalException("enumerator value " + val + " is out of range");
        }
        return __e;
    }

    private
    MSGTYPE(int __v)
    {
        __value = __v;
    }

    private final int __value;
}
