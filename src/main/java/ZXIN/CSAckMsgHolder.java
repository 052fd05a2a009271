/*
 * Holds one CSAckMsg in a public field that callers can replace.
 */
package ZXIN;

public final class CSAckMsgHolder
{
    public CSAckMsgHolder()
    {
    }

    public CSAckMsgHolder(CSAckMsg value)
    {
        this.value = value;
    }

    public CSAckMsg value;
}
