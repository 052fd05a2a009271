package ZXIN;

/**
 * Mutable box whose value field can be replaced by another CSGroupInvite.
 */
public final class CSGroupInviteHolder
{
    public
    CSGroupInviteHolder()
    {
    }

    public
    CSGroupInviteHolder(CSGroupInvite value)
    {
        this.value = value;
    }

    public CSGroupInvite value;
}
