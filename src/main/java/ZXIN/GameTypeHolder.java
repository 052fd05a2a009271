/*
 * Mutable box for one GameType; the default constructor leaves value null.
 */
package ZXIN;

public final class GameTypeHolder
{
    public
    GameTypeHolder()
    {
    }

    public
    GameTypeHolder(GameType value)
    {
        this.value = value;
    }

    public GameType value;
}
