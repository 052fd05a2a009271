/*
 * A box whose public value field passes a CSSendMsg back out of a call.
 */
package ZXIN;

public final class CSSendMsgHolder
{
    public 
    CSSendMsgHolder()
    {
    }

    public 
    CSSendMsgHolder(CSSendMsg value)
    {
        this.value = value;
    }

    public CSSendMsg value;
}
