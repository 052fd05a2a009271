/*
 * Holds one CMD in a public field that callers can replace.
 */
package ZXIN;

public final class CMDHolder
{
    public CMDHolder()
    {
    }

    public CMDHolder(CMD value)
    {
        this.value = value;
    }

    public CMD value;
}
