/*
 * Static adapters that write a FriendInfo via its ice_write and read one into a new instance via
 * ice_read.
 */
package ZXIN;

public final class FriendInfoHelper
{
	public static void
	write(Ice.OutputStream __os, FriendInfo __v)
	{
		__v.ice_write(__os);
	}

	public static FriendInfo
	read(Ice.InputStream __is)
	{
		FriendInfo __v = new FriendInfo();
		__v.ice_read(__is);
		return __v;
	}

	public static Ice.OptionalFormat
	optionalFormat()
	{
		return Ice.OptionalFormat.FSize;
	}
}
