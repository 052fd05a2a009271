/*
 * Marshals a String-to-String map as a size followed by that many entries, each a key string then
 * a value string. The same logic appears for Ice.OutputStream/InputStream and for
 * IceInternal.BasicStream, so all four methods must keep one layout.
 */
package ZXIN;

public final class StringStringDictHelper
{
    public static void
    write(Ice.OutputStream _os_, java.util.Map<String, String> _v_)
    {
        // A null map is written as size 0 and so reads back as an empty map rather than null; an
        // empty map produces the same bytes.
        if(_v_ == null)
        {
            _os_.writeSize(0);
        }
        else
        {
            _os_.writeSize(_v_.size());
            for(java.util.Map.Entry<String, String> _e_ : _v_.entrySet())
            {
                _os_.writeString(_e_.getKey());
                _os_.writeString(_e_.getValue());
            }
        }
    }

    public static java.util.Map<String, String>
    read(Ice.InputStream _is_)
    {
        // Always returns a new HashMap, so entry order from the writer is not kept; if a key
        // appears twice, put keeps the later value.
        java.util.Map<String, String> _v_ = new java.util.HashMap<String, String>();
        int _sz_ = _is_.readSize();
        for(int _i_ = 0; _i_ < _sz_; _i_++)
        {
            String _k_;
            String _e_val;
            _k_ = _is_.readString();
            _e_val = _is_.readString();
            _v_.put(_k_, _e_val);
        }
        return _v_;
    }

    public static void
    write(IceInternal.BasicStream _os_, java.util.Map<String, String> _v_)
    {
        if(_v_ == null)
        {
            _os_.writeSize(0);
        }
        else
        {
            _os_.writeSize(_v_.size());
            for(java.util.Map.Entry<String, String> _e_ : _v_.entrySet())
            {
                _os_.writeString(_e_.getKey());
                _os_.writeString(_e_.getValue());
            }
        }
    }

    public static java.util.Map<String, String>
    read(IceInternal.BasicStream _is_)
    {
        java.util.Map<String, String> _v_ = new java.util.HashMap<String, String>();
        int _sz_ = _is_.readSize();
        for(int _i_ = 0; _i_ < _sz_; _i_++)
        {
            String _k_;
            String _e_val;
            _k_ = _is_.readString();
            _e_val = _is_.readString();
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
