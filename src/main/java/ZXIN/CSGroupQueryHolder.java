package ZXIN;

/**
 * Box for passing a CSGroupQuery as an out parameter; value starts null.
 */
public final class CSGroupQueryHolder
{
    public CSGroupQuery value;

    public CSGroupQueryHolder()
    {
    }

    public CSGroupQueryHolder(CSGroupQuery value)
    {
        this.value = value;
    }
}
