/*
 * Two game modes numbered 0 and 1, encoded through the stream's enum methods with 1 as the largest
 * value. valueOf turns a number back into a constant, and the read methods raise MarshalException
 * when it cannot.
 */
package ZXIN;

public enum GameType implements java.io.Serializable
{
    SOLO(0),
    ONLINE(1);

    public int
    value()
    {
        return __value;
    }
    
    public static GameType
    valueOf(int __v)
    {
        final GameType __e;
        // Any number other than 0 or 1, for example 2 or -1, gives null.
        switch(__v)
        {
            case 0:
                __e = SOLO;
                break;
            case 1:
                __e = ONLINE;
                break;
            default:
                __e = null;
                break;
        }
        return __e;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(value(), 1);
    }

    public static GameType
    __read(IceInternal.BasicStream __is)
    {
        // The bound 1 must match the writer's; a decoded 2 would fail valueOf and throw here.
        int __v = __is.readEnum(1);
        final GameType __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(value(), 1);
    }

    public static GameType
    ice_read(Ice.InputStream __is)
    {
        int __v = __is.readEnum(1);
        final GameType __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    private
    GameType(int __v)
    {
        __value = __v;
    }

    private final int __value;
}
