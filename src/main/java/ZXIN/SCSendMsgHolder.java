/*
 * Wraps one mutable SCSendMsg reference in the public value field.
 */
package ZXIN;

public final class SCSendMsgHolder
{
    public SCSendMsgHolder()
    {
    }

    public SCSendMsgHolder(SCSendMsg value)
    {
        this.value = value;
    }

    public SCSendMsg value;
}
