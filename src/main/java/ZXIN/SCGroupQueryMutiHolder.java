/*
 * A mutable box whose public value field carries an SCGroupQueryMuti out of a call.
 */
package ZXIN;

public final class SCGroupQueryMutiHolder
{
    public SCGroupQueryMuti value;

    public SCGroupQueryMutiHolder()
    {
    }

    public SCGroupQueryMutiHolder(SCGroupQueryMuti value)
    {
        this.value = value;
    }
}
