/*
 * Static wrappers that read and write a GroupType through its own stream methods and report its
 * optional format as Size.
 */
package ZXIN;

public final class GroupTypeHelper
{
   public static GroupType read(Ice.InputStream __is)
   {
      return GroupType.ice_read(__is);
   }

   public static void write(Ice.OutputStream __os, GroupType v)
   {
      v.ice_write(__os);
   }

   public static Ice.OptionalFormat optionalFormat()
   {
      return Ice.OptionalFormat.Size;
   }
}
