/*
 * Mutable box holding one TerminalInfo reference in a public field.
 */
package ZXIN;

public final class TerminalInfoHolder
{
    public TerminalInfoHolder()
    {
    }
    
    public TerminalInfoHolder(TerminalInfo value)
    {
        this.value = value;
    }
    
    public TerminalInfo value;
}
