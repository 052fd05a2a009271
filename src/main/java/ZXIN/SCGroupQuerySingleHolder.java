/*
 * A mutable box whose public value field carries an SCGroupQuerySingle out of a call.
 */
package ZXIN;

public final class SCGroupQuerySingleHolder
{
    public SCGroupQuerySingle value;

    public SCGroupQuerySingleHolder()
    {
    }

    public SCGroupQuerySingleHolder(SCGroupQuerySingle value)
    {
        this.value = value;
    }
}
