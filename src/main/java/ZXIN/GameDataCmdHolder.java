/*
 * Mutable box for one GameDataCmd; the default constructor leaves value null.
 */
package ZXIN;

public final class GameDataCmdHolder
{
    public
    GameDataCmdHolder()
    {
    }

    public
    GameDataCmdHolder(GameDataCmd value)
    {
        this.value = value;
    }

    public GameDataCmd value;
}
