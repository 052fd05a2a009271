/*
 * Reads and writes a String array as an Ice sequence, with one read/write pair for
 * Ice.InputStream/OutputStream and a matching pair for IceInternal.BasicStream, each passing
 * straight to the stream's string-sequence methods.
 */
package ZXIN;

public final class StringSeqHelper
{
    public static void
    write(Ice.OutputStream _os_, String[] _v_)
    {
        _os_.writeStringSeq(_v_);
    }

    public static String[]
    read(Ice.InputStream _is_)
    {
        return _is_.readStringSeq();
    }

    public static void
    write(IceInternal.BasicStream _os_, String[] _v_)
    {
        _os_.writeStringSeq(_v_);
    }

    public static String[]
    read(IceInternal.BasicStream _is_)
    {
        return _is_.readStringSeq();
    }

    /**
     * FSize is the optional-member format reported for this sequence.
     */
    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
