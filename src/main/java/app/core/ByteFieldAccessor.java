/*
 * Field reader for byte-valued properties that stores through a PairConsumer. setValue converts
 * any object with TypeUtils.toByte. readField parses an Integer and narrows it to a Byte before
 * storing.
 */
package app.core;

import com.alibaba.fastjson2.util.TypeUtils;

import java.lang.reflect.Method;
import java.util.Locale;

final class ByteFieldAccessor<T, V> extends FunctionFieldReader<T> {
   final PairConsumer<T, V> setter;

   ByteFieldAccessor(String name, Class<V> fieldClass, int ordinal, long features, String format, Locale locale, Object defaultValue, Method method, PairConsumer<T, V> setter) {
      super(name, fieldClass, fieldClass, ordinal, features, format, locale, defaultValue, method, null);
      this.setter = setter;
   }

   @Override
   public void setValue(T object, Object value) {
      Byte value2 = TypeUtils.toByte(value);
      this.setter.accept(object, (V)value2);
   }

   @Override
   public void readField(JsonReader reader, T object) {
      Byte byteValue;
      try {
         Integer intValue = reader.readInteger();
         // Narrowing keeps only the low 8 bits. For example, 300 becomes 44 (300 − 256), and 200
         // becomes −56.
         byteValue = intValue == null ? null : intValue.byteValue();
      } catch (Exception e) {
         // Errors turn into a stored null only if NullOnError is set in the reader features merged
         // with this field's; otherwise the exception is rethrown.
         long features = reader.getFeatures(this.features);
         if ((features & JsonReader.Feature.NullOnError.mask) == 0L) {
            throw e;
         }

         byteValue = null;
      }

      this.setter.accept(object, (V)byteValue);
   }

   /**
    * Returns the parsed Integer without narrowing it to a byte.
    */
   @Override
   public Object getField(JsonReader reader) {
      return reader.readInteger();
   }
}
