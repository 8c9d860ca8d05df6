/*
 * Field reader that stores BigInteger values through a PairConsumer setter. setLong and setInt box
 * the primitive with BigInteger.valueOf, and setValue converts any object with
 * TypeUtils.toBigInteger. Each of these three wraps a setter failure in an InvocationException
 * whose message is "set <toString()> error". readField parses the value from a JsonReader and
 * stores it, while getField only parses and returns it.
 */
package app.core;

import com.alibaba.fastjson2.util.TypeUtils;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.Locale;

final class BigIntegerFieldAccessor<T, V> extends FunctionFieldReader<T> {
   final PairConsumer<T, V> setter;

   public BigIntegerFieldAccessor(String name, Class<V> fieldClass, int ordinal, long features, String format, Locale locale, Object defaultValue, Method method, PairConsumer<T, V> setter) {
      super(name, fieldClass, fieldClass, ordinal, features, format, locale, defaultValue, method, null);
      this.setter = setter;
   }

   @Override
   public void setLong(T object, long value) {
      try {
         this.setter.accept(object, (V)BigInteger.valueOf(value));
      } catch (Exception e) {
         throw new InvocationException("set " + super.toString() + " error", e);
      }
   }

   @Override
   public void setValue(T object, Object value) {
      BigInteger value2 = TypeUtils.toBigInteger(value);

      try {
         this.setter.accept(object, (V)value2);
      } catch (Exception e) {
         throw new InvocationException("set " + super.toString() + " error", e);
      }
   }

   @Override
   public void setInt(T object, int value) {
      try {
         this.setter.accept(object, (V)BigInteger.valueOf(value));
      } catch (Exception e) {
         throw new InvocationException("set " + super.toString() + " error", e);
      }
   }

   @Override
   public void readField(JsonReader reader, T object) {
      BigInteger value;
      // A parse failure becomes null only when NullOnError is set in the reader's features
      // combined with this field's own; otherwise the original exception propagates unchanged.
      try {
         value = reader.readBigInteger();
      } catch (Exception e) {
         long features = reader.getFeatures(this.features);
         if ((features & JsonReader.Feature.NullOnError.mask) == 0L) {
            throw e;
         }

         value = null;
      }

      // Unlike the setX methods, a failure inside the setter here is not wrapped in
      // InvocationException.
      this.setter.accept(object, (V)value);
   }

   /**
    * Reads the next value but does not touch any target object, so the caller decides where it
    * goes.
    */
   @Override
   public Object getField(JsonReader reader) {
      return reader.readBigInteger();
   }
}
