/*
 * Maps the three group kinds to 1, 2 and 3, and reads and writes them on Ice streams. Decoding
 * rejects any number outside that set with MarshalException.
 */
package ZXIN;

import java.io.Serializable;

public enum GroupType implements Serializable
{
   COMMONGROUP(1),
   SUPPERGROUP(2),
   MUTISUPPERGROUP(3);

   public int value()
   {
      return __value;
   }

   /**
    * Returns null for unmatched values such as 0 or 4; __validate turns that null into an error.
    */
   public static GroupType valueOf(int __v)
   {
      GroupType __e = null;
      switch(__v)
      {
      case 1:
         __e = COMMONGROUP;
         break;
      case 2:
         __e = SUPPERGROUP;
         break;
      case 3:
         __e = MUTISUPPERGROUP;
         break;
      }
      return __e;
   }

   public static GroupType __read(IceInternal.BasicStream __is)
   {
      // 3 is the largest enumerator value and sets the encoded width; a new constant above 3 would
      // need this raised.
      return __validate(__is.readEnum(3));
   }

   public void __write(IceInternal.BasicStream __os)
   {
      __os.writeEnum(__value, 3);
   }

   public static GroupType ice_read(Ice.InputStream __is)
   {
      return __validate(__is.readEnum(3));
   }

   public void ice_write(Ice.OutputStream __os)
   {
      __os.writeEnum(__value, 3);
   }

   private static GroupType __validate(int __v)
   {
      GroupType __e = valueOf(__v);
      if(__e == null)
      {
         throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
      }
      return __e;
   }

   private GroupType(int __v)
   {
      __value = __v;
   }

   private final int __value;
}
