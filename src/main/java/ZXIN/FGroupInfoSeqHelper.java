/*
 * Marshals FGroupInfo arrays as a size prefix, then each element. The BasicStream overloads call
 * the element's own methods, and the Ice stream overloads go through FGroupInfoHelper.
 */
package ZXIN;

public final class FGroupInfoSeqHelper
{
	public static void
	write(IceInternal.BasicStream __os, FGroupInfo[] __v)
	{
		// Null is encoded as an empty sequence, so it reads back as a zero-length array.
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
	write(Ice.OutputStream __os, FGroupInfo[] __v)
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
				FGroupInfoHelper.write(__os, __v[__i1]);
			}
		}
	}

	public static FGroupInfo[]
	read(IceInternal.BasicStream __is)
	{
		final FGroupInfo[] __v;
		// 9 is the smallest encoding of one element, an 8-byte long plus at least one size byte
		// for the name, so an impossible count fails before allocation.
		final int __len0 = __is.readAndCheckSeqSize(9);
		__v = new FGroupInfo[__len0];
		for(int __i0 = 0; __i0 < __v.length; __i0++)
		{
			__v[__i0] = new FGroupInfo();
			__v[__i0].__read(__is);
		}
		return __v;
	}
	
	public static FGroupInfo[]
	read(Ice.InputStream __is)
	{
		final FGroupInfo[] __v;
		final int __len1 = __is.readAndCheckSeqSize(9);
		__v = new FGroupInfo[__len1];
		for(int __i1 = 0; __i1 < __v.length; __i1++)
		{
			__v[__i1] = FGroupInfoHelper.read(__is);
		}
		return __v;
	}

	public static Ice.OptionalFormat
	optionalFormat()
	{
		return Ice.OptionalFormat.FSize;
	}
}
