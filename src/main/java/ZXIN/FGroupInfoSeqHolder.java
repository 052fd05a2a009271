/*
 * Mutable box for an FGroupInfo array; the default constructor leaves value null.
 */
package ZXIN;

public final class FGroupInfoSeqHolder
{
	public
	FGroupInfoSeqHolder()
	{
	}

	public
	FGroupInfoSeqHolder(FGroupInfo[] value)
	{
		this.value = value;
	}

	public FGroupInfo[] value;
}
