package ZXIN;

/**
 * Mutable box holding one CSGroupCreate reference that can be replaced.
 */
public final class CSGroupCreateHolder
{
    public
    CSGroupCreateHolder()
    {
    }

    public
    CSGroupCreateHolder(CSGroupCreate value)
    {
        this.value = value;
    }

    public CSGroupCreate value;
}
