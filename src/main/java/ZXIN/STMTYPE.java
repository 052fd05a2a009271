/*
 * Enumerates four stream kinds, each bound to a fixed integer from 1 to 4 that is what goes on the
 * wire. Writing sends value(); reading takes an integer and maps it back through valueOf(int), and
 * __validate turns any unmapped integer into an Ice.MarshalException instead of a null.
 */
package ZXIN;

public enum STMTYPE implements java.io.Serializable
{
    STREAMPTT(1),
    STREAMPIC(2),
    STREAMGRF(3),
    STREAMZIPH(4);

    public int
    value()
    {
        return __value;
    }

    /**
     * Overload beside the built-in valueOf(String); returns null for any integer outside 1..4, for
     * example 0 or 5.
     */
    public static STMTYPE
    valueOf(int __v)
    {
        STMTYPE __e;
        switch(__v)
        {
        case 1:
            __e = STREAMPTT;
            break;
        case 2:
            __e = STREAMPIC;
            break;
        case 3:
            __e = STREAMGRF;
            break;
        case 4:
            __e = STREAMZIPH;
            break;
        default:
            __e = null;
            break;
        }
        return __e;
    }

    public static STMTYPE
    __read(IceInternal.BasicStream __is)
    {
        // The argument 4 is the largest enumerator value, which the stream uses to size the
        // encoded integer; reader and writer must pass the same value.
        int __v = __is.readEnum(4);
        return __validate(__v);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(value(), 4);
    }

    private static STMTYPE
    __validate(int __v)
    {
        STMTYPE __e = valueOf(__v);
        if(__e == null)
        {
                throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    public void ice_write(Ice.OutputStream _os_)
    {
        _os_.writeEnum(value(), 4);
    }

    public static STMTYPE ice_read(Ice.InputStream _is_)
    {
        int __v = _is_.readEnum(4);
        return __validate(__v);
    }

    private
    STMTYPE(int __v)
    {
        __value = __v;
    }

    private final int __value;
}
