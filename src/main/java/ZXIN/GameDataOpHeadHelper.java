/*
 * Static adapters that write a GameDataOpHead with its ice_write and read one by filling a new
 * instance through ice_read.
 */
package ZXIN;

public final class GameDataOpHeadHelper
{
	public static void
	write(Ice.OutputStream __os, GameDataOpHead __v)
	{
		__v.ice_write(__os);
	}

	public static GameDataOpHead
	read(Ice.InputStream __is)
	{
		GameDataOpHead __v = new GameDataOpHead();
		__v.ice_read(__is);
		return __v;
	}

	public static Ice.OptionalFormat
	optionalFormat()
	{
		return Ice.OptionalFormat.FSize;
	}
}
