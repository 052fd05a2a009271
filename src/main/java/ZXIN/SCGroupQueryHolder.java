/*
 * A mutable box whose public value field carries an SCGroupQuery out of a call.
 */
package ZXIN;

public final class SCGroupQueryHolder
{
    public SCGroupQuery value;

    public SCGroupQueryHolder()
    {
    }

    public SCGroupQueryHolder(SCGroupQuery value)
    {
        this.value = value;
    }
}
