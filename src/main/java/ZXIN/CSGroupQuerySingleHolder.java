package ZXIN;

/**
 * Box for passing a CSGroupQuerySingle as an out parameter; value starts null.
 */
public final class CSGroupQuerySingleHolder
{
    public CSGroupQuerySingle value;

    public CSGroupQuerySingleHolder()
    {
    }

    public CSGroupQuerySingleHolder(CSGroupQuerySingle value)
    {
        this.value = value;
    }
}
