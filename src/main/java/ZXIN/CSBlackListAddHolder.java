/*
 * Holds one CSBlackListAdd in a public field that callers can replace.
 */
package ZXIN;

public final class CSBlackListAddHolder
{
    public CSBlackListAddHolder()
    {
    }

    public CSBlackListAddHolder(CSBlackListAdd value)
    {
        this.value = value;
    }

    public CSBlackListAdd value;
}
