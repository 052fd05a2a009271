/*
 * Mutable box holding one TransHead reference in a public field.
 */
package ZXIN;

public final class TransHeadHolder
{
    public TransHeadHolder()
    {
    }

    public TransHeadHolder(TransHead value)
    {
        this.value = value;
    }

    public TransHead value;
}
