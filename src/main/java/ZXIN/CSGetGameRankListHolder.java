package ZXIN;

/**
 * Mutable box around one CSGetGameRankList; the holder of the box may reassign its public value
 * field.
 */
public final class CSGetGameRankListHolder
{
    public
    CSGetGameRankListHolder()
    {
    }

    public
    CSGetGameRankListHolder(CSGetGameRankList value)
    {
        this.value = value;
    }

    public CSGetGameRankList value;
}
