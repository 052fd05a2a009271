/*
 * Maps group command codes to enum constants and back, and reads and writes them on Ice streams.
 * Each constant carries a fixed int code. The first twelve constants use 1 to 12, and the last
 * twelve use 101 to 112, each being its counterpart's code plus 100. Writing sends that code with
 * 112, the largest code, as the bound. Reading takes an int under the same bound, looks it up
 * through valueOf(int), and turns an unknown code into a MarshalException. There are two matching
 * read/write pairs: one for IceInternal.BasicStream and one for the public Ice.InputStream and
 * Ice.OutputStream.
 */
package ZXIN;

public enum GroupCmd implements java.io.Serializable
{
    GROUPCSCREATE(1),
    GROUPCSREMOVE(2),
    GROUPCSINVITE(3),
    GROUPCSEXIT(4),
    GROUPCSSHIELD(5),
    GROUPCSQUERY(6),
    GROUPCSQUERYSINGLE(7),
    GROUPCSRENAME(8),
    GROUPCSJOIN(9),
    GROUPCSQUERYMUTI(10),
    GROUPCSKICK(11),
    GROUPCSCHGIMG(12),
    GROUPSCCREATE(101),
    GROUPSCREMOVE(102),
    GROUPSCINVITE(103),
    GROUPSCEXIT(104),
    GROUPSCSHIELD(105),
    GROUPSCQUERY(106),
    GROUPSCQUERYSINGLE(107),
    GROUPSCRENAME(108),
    GROUPSCJOIN(109),
    GROUPSCQUERYMUTI(110),
    GROUPSCKICK(111),
    GROUPSCCHGIMG(112);

    /**
     * Returns the code given at construction, not the ordinal; for example GROUPSCSHIELD gives
     * 105.
     */
    public int
    value()
    {
        return __value;
    }

    /**
     * Overloads the enum's built-in valueOf(String) to look up a constant by its code. Any code
     * not listed, such as 0, 13 or 100, yields null rather than an exception, so every caller must
     * check the result.
     */
    public static GroupCmd
    valueOf(int __v)
    {
        GroupCmd __e;
        switch(__v)
        {
            case 1:
            {
                __e = GROUPCSCREATE;
                break;
            }
            case 2:
            {
                __e = GROUPCSREMOVE;
                break;
            }
            case 3:
            {
                __e = GROUPCSINVITE;
                break;
            }
            case 4:
            {
                __e = GROUPCSEXIT;
                break;
            }
            case 5:
            {
                __e = GROUPCSSHIELD;
                break;
            }
            case 6:
            {
                __e = GROUPCSQUERY;
                break;
            }
            case 7:
            {
                __e = GROUPCSQUERYSINGLE;
                break;
            }
            case 8:
            {
                __e = GROUPCSRENAME;
                break;
            }
            case 9:
            {
                __e = GROUPCSJOIN;
                break;
            }
            case 10:
            {
                __e = GROUPCSQUERYMUTI;
                break;
            }
            case 11:
            {
                __e = GROUPCSKICK;
                break;
            }
            case 12:
            {
                __e = GROUPCSCHGIMG;
                break;
            }
            case 101:
            {
                __e = GROUPSCCREATE;
                break;
            }
            case 102:
            {
                __e = GROUPSCREMOVE;
                break;
            }
            case 103:
            {
                __e = GROUPSCINVITE;
                break;
            }
            case 104:
            {
                __e = GROUPSCEXIT;
                break;
            }
            case 105:
            {
                __e = GROUPSCSHIELD;
                break;
            }
            case 106:
            {
                __e = GROUPSCQUERY;
                break;
            }
            case 107:
            {
                __e = GROUPSCQUERYSINGLE;
                break;
            }
            case 108:
            {
                __e = GROUPSCRENAME;
                break;
            }
            case 109:
            {
                __e = GROUPSCJOIN;
                break;
            }
            case 110:
            {
                __e = GROUPSCQUERYMUTI;
                break;
            }
            case 111:
            {
                __e = GROUPSCKICK;
                break;
            }
            case 112:
            {
                __e = GROUPSCCHGIMG;
                break;
            }
            default:
            {
                __e = null;
                break;
            }
        }
        return __e;
    }

    public static GroupCmd
    __read(IceInternal.BasicStream __is)
    {
        // The bound 112 is the largest code, and the write methods pass the same bound. A constant
        // added with a higher code needs the bound raised in all four stream methods so that
        // reader and writer stay matched.
        int __v = __is.readEnum(112);
        GroupCmd __e = valueOf(__v);
        // A code with no constant, such as 50 in the gap between 12 and 101, makes valueOf return
        // null. It is then reported as a MarshalException that names the value.
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Sends the constant's own code, not its position. GROUPSCCREATE is at ordinal 12 but goes
        // out as 101.
        __os.writeEnum(__value, 112);
    }

    /**
     * Decodes the same way as __read, with the same bound and the same null check, but over the
     * public Ice.InputStream.
     */
    public static GroupCmd
    ice_read(Ice.InputStream __is)
    {
        int __v = __is.readEnum(112);
        GroupCmd __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(__value, 112);
    }

    /**
     * Stores the code. It is final, so a constant's code never changes after the enum is
     * initialised.
     */
    private
    GroupCmd(int __v)
    {
        __value = __v;
    }

    private final int __value;
}
