/*
 * A mutable box whose public value field returns a CSUpdateGameData to the caller.
 */
package ZXIN;

public final class CSUpdateGameDataHolder
{
    public 
    CSUpdateGameDataHolder()
    {
    }

    public 
    CSUpdateGameDataHolder(CSUpdateGameData value)
    {
        this.value = value;
    }

    public CSUpdateGameData value;
}
