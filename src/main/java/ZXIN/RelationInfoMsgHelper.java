/*
 * Static bridge between Ice streams and RelationInfoMsg: write passes the value to its ice_write,
 * read builds a default RelationInfoMsg and fills it from the stream, and optionalFormat reports
 * FSize.
 */
package ZXIN;

import Ice.InputStream;
import Ice.OptionalFormat;
import Ice.OutputStream;

/**
 * Helper class for marshaling/unmarshaling RelationInfoMsg.
 */
public final class RelationInfoMsgHelper
{
    public static void
    write(OutputStream __out, RelationInfoMsg __v)
    {
        __v.ice_write(__out);
    }

    public static RelationInfoMsg
    read(InputStream __in)
    {
        RelationInfoMsg __v = new RelationInfoMsg();
        __v.ice_read(__in);
        return __v;
    }

    public static OptionalFormat optionalFormat()
    {
        return OptionalFormat.FSize;
    }
}
