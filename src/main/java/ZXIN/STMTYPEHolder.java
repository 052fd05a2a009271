/*
 * Wraps one mutable STMTYPE reference in the public value field.
 */
package ZXIN;

public final class STMTYPEHolder
{
    public STMTYPEHolder()
    {
    }

    public STMTYPEHolder(STMTYPE value)
    {
        this.value = value;
    }

    public STMTYPE value;
}
