/*
 * Wraps one mutable SCGetGameRankList reference so a callee can set value and the caller sees it.
 */
package ZXIN;

public final class SCGetGameRankListHolder
{
    public SCGetGameRankListHolder()
    {
    }

    public SCGetGameRankListHolder(SCGetGameRankList value)
    {
        this.value = value;
    }

    public SCGetGameRankList value;
}
