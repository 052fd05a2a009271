package ZXIN;

/**
 * Box for passing a CSGroupRename as an out parameter; value starts null.
 */
public final class CSGroupRenameHolder
{
    public CSGroupRename value;

    public CSGroupRenameHolder()
    {
    }

    public CSGroupRenameHolder(CSGroupRename value)
    {
        this.value = value;
    }
}
