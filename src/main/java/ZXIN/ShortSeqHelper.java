/*
 * Reads and writes a short array as an Ice sequence, with one read/write pair for
 * Ice.InputStream/OutputStream and a matching pair for IceInternal.BasicStream, each passing
 * straight to the stream's short-sequence methods.
 */
package ZXIN;

public final class ShortSeqHelper
{
    public static void
    write(Ice.OutputStream _os_, short[] _v_)
    {
        _os_.writeShortSeq(_v_);
    }

    public static short[]
    read(Ice.InputStream _is_)
    {
        return _is_.readShortSeq();
    }

    public static void
    write(IceInternal.BasicStream _os_, short[] _v_)
    {
        _os_.writeShortSeq(_v_);
    }

    public static short[]
    read(IceInternal.BasicStream _is_)
    {
        return _is_.readShortSeq();
    }

    /**
     * VSize is the optional-member format reported for this sequence.
     */
    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.VSize;
    }
}
