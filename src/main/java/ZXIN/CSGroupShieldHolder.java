package ZXIN;

/**
 * Box for passing a CSGroupShield as an out parameter; value starts null.
 */
public final class CSGroupShieldHolder
{
    public CSGroupShield value;

    public CSGroupShieldHolder()
    {
    }

    public CSGroupShieldHolder(CSGroupShield value)
    {
        this.value = value;
    }
}
