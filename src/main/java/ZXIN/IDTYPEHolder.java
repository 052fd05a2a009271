/*
 * Mutable box for one IDTYPE, letting a callee hand back a replacement.
 */
package ZXIN;

public final class IDTYPEHolder
{
   public IDTYPEHolder()
   {
   }

   public IDTYPEHolder(IDTYPE value)
   {
      this.value = value;
   }

   public IDTYPE value;
}
