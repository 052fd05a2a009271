package ZXIN;

/**
 * Box for passing a CSGroupQueryMuti as an out parameter; value starts null.
 */
public final class CSGroupQueryMutiHolder
{
    public CSGroupQueryMuti value;

    public CSGroupQueryMutiHolder()
    {
    }

    public CSGroupQueryMutiHolder(CSGroupQueryMuti value)
    {
        this.value = value;
    }
}
