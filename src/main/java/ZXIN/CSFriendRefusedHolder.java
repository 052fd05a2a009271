package ZXIN;

/**
 * Mutable box around one CSFriendRefused; the holder of the box may swap its value field.
 */
public final class CSFriendRefusedHolder
{
    public
    CSFriendRefusedHolder()
    {
    }

    public
    CSFriendRefusedHolder(CSFriendRefused value)
    {
        this.value = value;
    }

    public CSFriendRefused value;
}
