/*
 * Mutable box for one GroupType, letting a callee hand back a replacement.
 */
package ZXIN;

public final class GroupTypeHolder
{
   public GroupTypeHolder()
   {
   }

   public GroupTypeHolder(GroupType value)
   {
      this.value = value;
   }

   public GroupType value;
}
