/*
 * Static adapters that write an FGroupInfo through its ice_write and read one by filling a new
 * instance via ice_read.
 */
package ZXIN;

public final class FGroupInfoHelper
{
	public static void
	write(Ice.OutputStream __os, FGroupInfo __v)
	{
		__v.ice_write(__os);
	}

	public static FGroupInfo
	read(Ice.InputStream __is)
	{
		FGroupInfo __v = new FGroupInfo();
		__v.ice_read(__is);
		return __v;
	}

	public static Ice.OptionalFormat
	optionalFormat()
	{
		return Ice.OptionalFormat.FSize;
	}
}
