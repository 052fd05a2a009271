package ZXIN;

/**
 * Box for passing a CSGroupKick as an out parameter; value starts null.
 */
public final class CSGroupKickHolder
{
    public CSGroupKick value;

    public CSGroupKickHolder()
    {
    }

    public CSGroupKickHolder(CSGroupKick value)
    {
        this.value = value;
    }
}
