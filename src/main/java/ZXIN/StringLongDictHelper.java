/*
 * Marshals a String-to-Long map as a size followed by that many entries, each a string key and
 * then a 64-bit long value. The logic is duplicated for Ice.OutputStream/InputStream and for
 * IceInternal.BasicStream, so a layout change must be made in all four methods.
 */
package ZXIN;

public final class StringLongDictHelper
{
    public static void
    write(Ice.OutputStream _os_, java.util.Map<String, Long> _v_)
    {
        // A null map is written as size 0, so it reads back as an empty map rather than null.
        if(_v_ == null)
        {
            _os_.writeSize(0);
        }
        else
        {
            _os_.writeSize(_v_.size());
            for(java.util.Map.Entry<String, Long> _e_ : _v_.entrySet())
            {
                _os_.writeString(_e_.getKey());
                // Values must be non-null, because each Long is unboxed to a primitive long when
                // it is written.
                _os_.writeLong(_e_.getValue());
            }
        }
    }

    public static java.util.Map<String, Long>
    read(Ice.InputStream _is_)
    {
        // Always returns a new HashMap, so the writer's entry order is not kept; if a key repeats,
        // put keeps the later value.
        java.util.Map<String, Long> _v_ = new java.util.HashMap<String, Long>();
        int _sz_ = _is_.readSize();
        for(int _i_ = 0; _i_ < _sz_; _i_++)
        {
            String _k_;
            Long _e_val;
            _k_ = _is_.readString();
            _e_val = _is_.readLong();
            _v_.put(_k_, _e_val);
        }
        return _v_;
    }

    public static void
    write(IceInternal.BasicStream _os_, java.util.Map<String, Long> _v_)
    {
        if(_v_ == null)
        {
            _os_.writeSize(0);
        }
        else
        {
            _os_.writeSize(_v_.size());
            for(java.util.Map.Entry<String, Long> _e_ : _v_.entrySet())
            {
                _os_.writeString(_e_.getKey());
                _os_.writeLong(_e_.getValue());
            }
        }
    }

    public static java.util.Map<String, Long>
    read(IceInternal.BasicStream _is_)
    {
        java.util.Map<String, Long> _v_ = new java.util.HashMap<String, Long>();
        int _sz_ = _is_.readSize();
        for(int _i_ = 0; _i_ < _sz_; _i_++)
        {
            String _k_;
            Long _e_val;
            _k_ = _is_.readString();
            _e_val = _is_.readLong();
            _v_.put(_k_, _e_val);
        }
        return _v_;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
