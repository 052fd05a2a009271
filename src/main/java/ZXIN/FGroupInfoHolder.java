/*
 * Mutable box for one FGroupInfo; the default constructor leaves value null.
 */
package ZXIN;

public final class FGroupInfoHolder
{
	public
	FGroupInfoHolder()
	{
	}

	public
	FGroupInfoHolder(FGroupInfo value)
	{
		this.value = value;
	}

	public FGroupInfo value;
}
