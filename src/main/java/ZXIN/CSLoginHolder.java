package ZXIN;

/**
 * Box for passing a CSLogin as an out parameter; value starts null.
 */
public final class CSLoginHolder
{
    public CSLogin value;

    public CSLoginHolder()
    {
    }

    public CSLoginHolder(CSLogin value)
    {
        this.value = value;
    }
}
