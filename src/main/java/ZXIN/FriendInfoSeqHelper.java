/*
 * Marshals FriendInfo arrays as a size prefix, then each element. The BasicStream overloads call
 * element methods directly, and the Ice stream overloads go through FriendInfoHelper.
 */
package ZXIN;

public final class FriendInfoSeqHelper
{
	public static void
	write(IceInternal.BasicStream __os, FriendInfo[] __v)
	{
		// Null is written as an empty sequence, so it reads back as a zero-length array.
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
	write(Ice.OutputStream __os, FriendInfo[] __v)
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
				FriendInfoHelper.write(__os, __v[__i1]);
			}
		}
	}

	public static FriendInfo[]
	read(IceInternal.BasicStream __is)
	{
		final FriendInfo[] __v;
		// 17 is the smallest encoding of one element: two 8-byte longs plus at least one size byte
		// for the alias, so an oversized count is rejected before allocation.
		final int __len0 = __is.readAndCheckSeqSize(17);
		__v = new FriendInfo[__len0];
		for(int __i0 = 0; __i0 < __v.length; __i0++)
		{
			__v[__i0] = new FriendInfo();
			__v[__i0].__read(__is);
		}
		return __v;
	}
	
	public static FriendInfo[]
	read(Ice.InputStream __is)
	{
		final FriendInfo[] __v;
		final int __len1 = __is.readAndCheckSeqSize(17);
		__v = new FriendInfo[__len1];
		for(int __i1 = 0; __i1 < __v.length; __i1++)
		{
			__v[__i1] = FriendInfoHelper.read(__is);
		}
		return __v;
	}

	public static Ice.OptionalFormat
	optionalFormat()
	{
		return Ice.OptionalFormat.FSize;
	}
}
