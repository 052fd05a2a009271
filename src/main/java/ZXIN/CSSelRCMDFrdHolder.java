/*
 * A mutable box with a public value field for returning a CSSelRCMDFrd.
 */
package ZXIN;

public final class CSSelRCMDFrdHolder
{
    public 
    CSSelRCMDFrdHolder()
    {
    }

    public 
    CSSelRCMDFrdHolder(CSSelRCMDFrd value)
    {
        this.value = value;
    }

    public CSSelRCMDFrd value;
}
