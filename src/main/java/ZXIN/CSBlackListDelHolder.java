/*
 * Holds one CSBlackListDel in a public field that callers can replace.
 */
package ZXIN;

public final class CSBlackListDelHolder
{
    public CSBlackListDelHolder()
    {
    }

    public CSBlackListDelHolder(CSBlackListDel value)
    {
        this.value = value;
    }

    public CSBlackListDel value;
}
