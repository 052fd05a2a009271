/*
 * Static wrappers that read and write an IDTYPE through its own stream methods and report its
 * optional format as Size.
 */
package ZXIN;

public final class IDTYPEHelper
{
   public static IDTYPE read(Ice.InputStream __is)
   {
      return IDTYPE.ice_read(__is);
   }

   public static void write(Ice.OutputStream __os, IDTYPE v)
   {
      v.ice_write(__os);
   }

   public static Ice.OptionalFormat optionalFormat()
   {
      return Ice.OptionalFormat.Size;
   }
}
