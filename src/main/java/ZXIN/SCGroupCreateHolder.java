/*
 * A mutable box whose public value field carries an SCGroupCreate out of a call.
 */
package ZXIN;

public final class SCGroupCreateHolder
{
    public SCGroupCreate value;

    public SCGroupCreateHolder()
    {
    }

    public SCGroupCreateHolder(SCGroupCreate value)
    {
        this.value = value;
    }
}
