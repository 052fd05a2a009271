package ZXIN;

/**
 * Mutable box whose value field can be swapped for another CSGroupChgImg.
 */
public final class CSGroupChgImgHolder
{
    public
    CSGroupChgImgHolder()
    {
    }

    public
    CSGroupChgImgHolder(CSGroupChgImg value)
    {
        this.value = value;
    }

    public CSGroupChgImg value;
}
