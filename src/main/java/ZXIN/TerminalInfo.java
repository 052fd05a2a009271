/*
 * Holds a device description of five strings and two shorts: imei, models, manufactor, system,
 * width, height and extraInfo. It marshals them in declaration order, with the shorts between the
 * fourth and fifth strings, through both the BasicStream pair and the Ice stream pair; readers
 * depend on that order, so it must stay the same in all four methods. equals and hashCode cover
 * all seven fields.
 */
package ZXIN;

public class TerminalInfo implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * The string fields have no default, so they are null after the no-argument constructor,
     * unlike StreamInfo whose strings start empty.
     */
    public String imei;

    public String models;

    public String manufactor;

    public String system;

    /**
     * width and height are 16-bit shorts, so they hold only -32768 to 32767.
     */
    public short width;

    public short height;

    public String extraInfo;

    public TerminalInfo()
    {
    }

    public TerminalInfo(String imei, String models, String manufactor, String system, short width, short height, String extraInfo)
    {
        this.imei = imei;
        this.models = models;
        this.manufactor = manufactor;
        this.system = system;
        this.width = width;
        this.height = height;
        this.extraInfo = extraInfo;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.imei = __is.readString();
        this.models = __is.readString();
        this.manufactor = __is.readString();
        this.system = __is.readString();
        // The two shorts sit between the fourth and fifth strings on the wire, so reordering these
        // reads would misalign every later field.
        this.width = __is.readShort();
        this.height = __is.readShort();
        this.extraInfo = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(this.imei);
        __os.writeString(this.models);
        __os.writeString(this.manufactor);
        __os.writeString(this.system);
        __os.writeShort(this.width);
        __os.writeShort(this.height);
        __os.writeString(this.extraInfo);
    }

    /**
     * A shallow copy; every field is a String or a primitive, so later reassignments on one
     * instance do not show in the other.
     */
    public Object
    clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        TerminalInfo _r = null;
        if(rhs instanceof TerminalInfo)
        {
            _r = (TerminalInfo)rhs;
        }

        if(_r != null)
        {
            // Null-aware string comparison: the same reference or both null passes, exactly one
            // null fails, otherwise String.equals decides; for example imei null on both sides
            // counts as equal.
            if(imei != _r.imei && (imei == null || _r.imei == null || !imei.equals(_r.imei)))
            {
                return false;
            }
            if(models != _r.models && (models == null || _r.models == null || !models.equals(_r.models)))
            {
                return false;
            }
            if(manufactor != _r.manufactor && (manufactor == null || _r.manufactor == null || !manufactor.equals(_r.manufactor)))
            {
                return false;
            }
            if(system != _r.system && (system == null || _r.system == null || !system.equals(_r.system)))
            {
                return false;
            }
            if(width != _r.width)
            {
                return false;
            }
            if(height != _r.height)
            {
                return false;
            }
            if(extraInfo != _r.extraInfo && (extraInfo == null || _r.extraInfo == null || !extraInfo.equals(_r.extraInfo)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        // Starts from 5381, mixes in the type-id string, then each field in the order equals
        // checks them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::TerminalInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, imei);
        __h = IceInternal.HashUtil.hashAdd(__h, models);
        __h = IceInternal.HashUtil.hashAdd(__h, manufactor);
        __h = IceInternal.HashUtil.hashAdd(__h, system);
        __h = IceInternal.HashUtil.hashAdd(__h, width);
        __h = IceInternal.HashUtil.hashAdd(__h, height);
        __h = IceInternal.HashUtil.hashAdd(__h, extraInfo);
        return __h;
    }

    public void ice_read(Ice.InputStream _is_)
    {
        this.imei = _is_.readString();
        this.models = _is_.readString();
        this.manufactor = _is_.readString();
        this.system = _is_.readString();
        this.width = _is_.readShort();
        this.height = _is_.readShort();
        this.extraInfo = _is_.readString();
    }

    public void ice_write(Ice.OutputStream _os_)
    {
        _os_.writeString(this.imei);
        _os_.writeString(this.models);
        _os_.writeString(this.manufactor);
        _os_.writeString(this.system);
        _os_.writeShort(this.width);
        _os_.writeShort(this.height);
        _os_.writeString(this.extraInfo);
    }

    public static final long serialVersionUID = -870727611L;
}
