package ZXIN;

/**
 * Mutable box around one CSGroupExit reference that can be swapped.
 */
public final class CSGroupExitHolder
{
    public
    CSGroupExitHolder()
    {
    }

    public
    CSGroupExitHolder(CSGroupExit value)
    {
        this.value = value;
    }

    public CSGroupExit value;
}
