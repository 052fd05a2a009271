/*
 * Ten command codes in two bands, 1–5 and 101–105; each constant in the upper band has the same
 * suffix as the one numbered 100 below it. valueOf maps a wire number back to its constant, and
 * both read methods reject any number it does not know.
 */
package ZXIN;

public enum GameDataCmd implements java.io.Serializable
{
    GDCSUPDATEGAMEDATA(1),
    GDCSGETFRDRANKLIST(2),
    GDCSGETGAMERANKLIST(3),
    GDCSRCMDFRD(4),
    GDCSRCMDRELATEDFRD(5),
    GDSCUPDATEGAMEDATA(101),
    GDSCGETFRDRANKLIST(102),
    GDSCGETGAMERANKLIST(103),
    GDSCRCMDFRD(104),
    GDSCRCMDRELATEDFRD(105);

    public int
    value()
    {
        return __value;
    }
    
    /**
     * A switch over the declared numbers; any other value, such as 6 or 100, yields null rather
     * than an exception.
     */
    public static GameDataCmd
    valueOf(int __v)
    {
        final GameDataCmd __e;
        switch(__v)
        {
            case 1:
                __e = GDCSUPDATEGAMEDATA;
                break;
            case 2:
                __e = GDCSGETFRDRANKLIST;
                break;
            case 3:
                __e = GDCSGETGAMERANKLIST;
                break;
            case 4:
                __e = GDCSRCMDFRD;
                break;
            case 5:
                __e = GDCSRCMDRELATEDFRD;
                break;
            case 101:
                __e = GDSCUPDATEGAMEDATA;
                break;
            case 102:
                __e = GDSCGETFRDRANKLIST;
                break;
            case 103:
                __e = GDSCGETGAMERANKLIST;
                break;
            case 104:
                __e = GDSCRCMDFRD;
                break;
            case 105:
                __e = GDSCRCMDRELATEDFRD;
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
        // 105, the largest declared value, is passed to the stream as the enum's upper bound for
        // encoding.
        __os.writeEnum(value(), 105);
    }

    public static GameDataCmd
    __read(IceInternal.BasicStream __is)
    {
        // The reader must pass the same bound as the writer. A decoded number with no constant,
        // such as 50, makes valueOf return null, which becomes a MarshalException here.
        int __v = __is.readEnum(105);
        final GameDataCmd __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(value(), 105);
    }

    public static GameDataCmd
    ice_read(Ice.InputStream __is)
    {
        int __v = __is.readEnum(105);
        final GameDataCmd __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    /**
     * Each constant stores its wire number and value() returns it, so the ordinal plays no part in
     * the encoding.
     */
    private
    GameDataCmd(int __v)
    {
        __value = __v;
    }

    private final int __value;
}
