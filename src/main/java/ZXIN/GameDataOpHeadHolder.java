/*
 * Mutable box for one GameDataOpHead; the default constructor leaves value null.
 */
package ZXIN;

public final class GameDataOpHeadHolder
{
	public
	GameDataOpHeadHolder()
	{
	}

	public
	GameDataOpHeadHolder(GameDataOpHead value)
	{
		this.value = value;
	}

	public GameDataOpHead value;
}
