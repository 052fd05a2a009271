/*
 * Marshals UserGameDetailData: read allocates a new record that fills itself from the stream,
 * write delegates to ice_write, and optional members use FSize.
 */
package ZXIN;

public final class UserGameDetailDataHelper
{
    public static UserGameDetailData
    read(Ice.InputStream __is)
    {
        UserGameDetailData __v = new UserGameDetailData();
        __v.ice_read(__is);
        return __v;
    }
    
    public static void
    write(Ice.OutputStream __os, UserGameDetailData __v)
    {
        __v.ice_write(__os);
    }
    
    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
