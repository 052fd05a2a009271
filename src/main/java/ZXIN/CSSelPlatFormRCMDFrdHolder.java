/*
 * A mutable box whose public value field lets a call return a CSSelPlatFormRCMDFrd.
 */
package ZXIN;

public final class CSSelPlatFormRCMDFrdHolder
{
    public 
    CSSelPlatFormRCMDFrdHolder()
    {
    }

    public 
    CSSelPlatFormRCMDFrdHolder(CSSelPlatFormRCMDFrd value)
    {
        this.value = value;
    }

    public CSSelPlatFormRCMDFrd value;
}
