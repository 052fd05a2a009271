/*
 * Marshals arrays of UserGameDetailData as a size prefix followed by each element. One write/read
 * pair serves the internal BasicStream and the other serves the public Ice stream API.
 */
package ZXIN;

public final class DetailDataSeqHelper
{
	public static void
	write(IceInternal.BasicStream __os, UserGameDetailData[] __v)
	{
		// A null array is written as an empty sequence, so the reader gets back a zero-length
		// array, never null.
		if(__v == null)
		{
			__os.writeSize(0);
		}
		else
		{
			__os.writeSize(__v.length);
			for(int __i0 = 0; __i0 < __v.length; __i0++)
			{
				__v[__i0].__write(__os);
			}
		}
	}
	
	public static void
	write(Ice.OutputStream __os, UserGameDetailData[] __v)
	{
		if(__v == null)
		{
			__os.writeSize(0);
		}
		else
		{
			__os.writeSize(__v.length);
			for(int __i1 = 0; __i1 < __v.length; __i1++)
			{
				__v[__i1].ice_write(__os);
			}
		}
	}

	public static UserGameDetailData[]
	read(IceInternal.BasicStream __is)
	{
		final UserGameDetailData[] __v;
		// 23 is passed as the minimum wire size of one element, so the stream can reject a count
		// larger than the remaining bytes could hold before the array is allocated.
		final int __len0 = __is.readAndCheckSeqSize(23);
		__v = new UserGameDetailData[__len0];
		for(int __i0 = 0; __i0 < __v.length; __i0++)
		{
			__v[__i0] = new UserGameDetailData();
			__v[__i0].__read(__is);
		}
		return __v;
	}
	
	public static UserGameDetailData[]
	read(Ice.InputStream __is)
	{
		final UserGameDetailData[] __v;
		final int __len1 = __is.readAndCheckSeqSize(23);
		__v = new UserGameDetailData[__len1];
		for(int __i1 = 0; __i1 < __v.length; __i1++)
		{
			__v[__i1] = new UserGameDetailData();
			__v[__i1].ice_read(__is);
		}
		return __v;
	}

	public static Ice.OptionalFormat
	optionalFormat()
	{
		return Ice.OptionalFormat.FSize;
	}
}
