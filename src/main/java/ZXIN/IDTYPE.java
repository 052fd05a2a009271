/*
 * Maps four id kinds to the numbers 0 through 3, and reads and writes them on Ice streams.
 * Decoding rejects any other number with MarshalException.
 */
package ZXIN;

import java.io.Serializable;

public enum IDTYPE implements Serializable
{
   IDNA(0),
   IDMB(1),
   IDSYS(2),
   IDSOLO(3);

   public int value()
   {
      return __value;
   }

   /**
    * Unlike the group enums, this one starts at 0: valueOf(0) yields IDNA, while -1 or 4 yield
    * null.
    */
   public static IDTYPE valueOf(int __v)
   {
      IDTYPE __e = null;
      switch(__v)
      {
      case 0:
         __e = IDNA;
         break;
      case 1:
         __e = IDMB;
         break;
      case 2:
         __e = IDSYS;
         break;
      case 3:
         __e = IDSOLO;
         break;
      }
      return __e;
   }

   public static IDTYPE __read(IceInternal.BasicStream __is)
   {
      // 3 is the largest enumerator value, used to size the encoding; raise it if a larger
      // constant is added.
      return __validate(__is.readEnum(3));
   }

   public void __write(IceInternal.BasicStream __os)
   {
      __os.writeEnum(__value, 3);
   }

   public static IDTYPE ice_read(Ice.InputStream __is)
   {
      return __validate(__is.readEnum(3));
   }

   public void ice_write(Ice.OutputStream __os)
   {
      __os.writeEnum(__value, 3);
   }

   private static IDTYPE __validate(int __v)
   {
      IDTYPE __e = valueOf(__v);
      if(__e == null)
      {
         throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
      }
      return __e;
   }

   private IDTYPE(int __v)
   {
      __value = __v;
   }

   private final int __value;
}
