/*
 * Mutable box for a UserGameDetailData array; the default constructor leaves value null.
 */
package ZXIN;

public final class DetailDataSeqHolder
{
	public
	DetailDataSeqHolder()
	{
	}

	public
	DetailDataSeqHolder(UserGameDetailData[] value)
	{
		this.value = value;
	}

	public UserGameDetailData[] value;
}
