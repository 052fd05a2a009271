package ZXIN;

/**
 * Box for passing a CSGroupRemove as an out parameter; value starts null.
 */
public final class CSGroupRemoveHolder
{
    public CSGroupRemove value;

    public CSGroupRemoveHolder()
    {
    }

    public CSGroupRemoveHolder(CSGroupRemove value)
    {
        this.value = value;
    }
}
