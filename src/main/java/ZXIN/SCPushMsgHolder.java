/*
 * A mutable box whose public value field carries an SCPushMsg out of a call.
 */
package ZXIN;

public final class SCPushMsgHolder
{
    public SCPushMsg value;

    public SCPushMsgHolder()
    {
    }

    public SCPushMsgHolder(SCPushMsg value)
    {
        this.value = value;
    }
}
