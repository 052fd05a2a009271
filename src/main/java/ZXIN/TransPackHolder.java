/*
 * Mutable box holding one TransPack reference in a public field.
 */
package ZXIN;

public final class TransPackHolder
{
    public TransPackHolder()
    {
    }

    public TransPackHolder(TransPack value)
    {
        this.value = value;
    }

    public TransPack value;
}
