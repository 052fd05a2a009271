/*
 * Wraps one mutable SCGetRankList reference so a callee can set value and the caller sees it.
 */
package ZXIN;

public final class SCGetRankListHolder
{
    public SCGetRankListHolder()
    {
    }

    public SCGetRankListHolder(SCGetRankList value)
    {
        this.value = value;
    }

    public SCGetRankList value;
}
