/*
 * Mutable box holding one TransCmd reference in a public field.
 */
package ZXIN;

public final class TransCmdHolder
{
    public TransCmdHolder()
    {
    }
    
    public TransCmdHolder(TransCmd value)
    {
	this.value = value;
    }
    
    public TransCmd value;
}
