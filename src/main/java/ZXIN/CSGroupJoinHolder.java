package ZXIN;

/**
 * Mutable box around one CSGroupJoin whose value can be swapped.
 */
public final class CSGroupJoinHolder
{
    public
    CSGroupJoinHolder()
    {
    }

    public
    CSGroupJoinHolder(CSGroupJoin value)
    {
        this.value = value;
    }

    public CSGroupJoin value;
}
