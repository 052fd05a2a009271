/*
 * Mutable box for one Header, letting a callee hand back a replacement.
 */
package ZXIN;

public final class HeaderHolder
{
    public HeaderHolder()
    {
    }

    public HeaderHolder(Header value)
    {
        this.value = value;
    }

    public Header value;
}
