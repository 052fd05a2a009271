/*
 * Command enum with integer wire codes 1 and 2. valueOf maps a code back to its constant, and both
 * read paths reject unknown codes with a MarshalException.
 */
package ZXIN;

public enum TransCmd implements java.io.Serializable
{
    TRANSHELLO(1),
    TRANSCSPACK(2);

    public int
    value()
    {
        return __value;
    }
    
    public static TransCmd
    valueOf(int __v)
    {
        // Unknown codes yield null rather than throwing. For example, valueOf(3) returns null,
        // which is why __validate checks for it.
        switch(__v)
        {
        case 1:
            return TRANSHELLO;
        case 2:
            return TRANSCSPACK;
        default:
            return null;
        }
    }
    
    public static TransCmd
    __read(IceInternal.BasicStream __is)
    {
        // 2 is the highest enumerator value, and the stream's enum encoding depends on it. The
        // same maximum must be passed on the write side.
        int __v = __is.readEnum(2);
        return __validate(__v);
    }
    
    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(value(), 2);
    }
    
    private static TransCmd
    __validate(int __v)
    {
        TransCmd __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }
    
    public static TransCmd
    ice_read(Ice.InputStream __is)
    {
        int __v = __is.readEnum(2);
        return __validate(__v);
    }
    
    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(value(), 2);
    }
    
    private
    TransCmd(int __v)
    {
        __value = __v;
    }
    
    private final int __value;
}
