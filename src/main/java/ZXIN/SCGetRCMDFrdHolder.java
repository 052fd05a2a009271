/*
 * Wraps one mutable SCGetRCMDFrd reference so a callee can set value and the caller sees it.
 */
package ZXIN;

public final class SCGetRCMDFrdHolder
{
    public SCGetRCMDFrdHolder()
    {
    }

    public SCGetRCMDFrdHolder(SCGetRCMDFrd value)
    {
        this.value = value;
    }

    public SCGetRCMDFrd value;
}
