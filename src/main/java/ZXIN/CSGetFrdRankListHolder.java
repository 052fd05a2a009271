package ZXIN;

/**
 * Mutable box holding one CSGetFrdRankList reference that code with access can replace.
 */
public final class CSGetFrdRankListHolder
{
    public
    CSGetFrdRankListHolder()
    {
    }

    public
    CSGetFrdRankListHolder(CSGetFrdRankList value)
    {
        this.value = value;
    }

    public CSGetFrdRankList value;
}
