/*
 * A mutable box whose public value field carries an SCLogin out of a call.
 */
package ZXIN;

public final class SCLoginHolder
{
    public SCLogin value;

    public SCLoginHolder()
    {
    }

    public SCLoginHolder(SCLogin value)
    {
        this.value = value;
    }
}
