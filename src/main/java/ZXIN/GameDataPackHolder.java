/*
 * Mutable box for one GameDataPack; the default constructor leaves value null.
 */
package ZXIN;

public final class GameDataPackHolder
{
	public
	GameDataPackHolder()
	{
	}

	public
	GameDataPackHolder(GameDataPack value)
	{
		this.value = value;
	}

	public GameDataPack value;
}
