/*
 * Writes one BigInteger property, obtained through a Resolver, as a JSON field. writeValue emits
 * the name and the value, writeField emits only the value, and getValue returns the raw getter
 * result.
 */
package app.core;

import java.lang.reflect.Method;
import java.math.BigInteger;

final class BigIntegerFieldWriter<T> extends TypedFieldWriter<T> {
   final Resolver<T, BigInteger> getter;

   BigIntegerFieldWriter(String name, int cursor, long features, String format, String label, Method method, Resolver<T, BigInteger> getter) {
      super(name, cursor, features, format, label, BigInteger.class, BigInteger.class, null, method);
      this.getter = getter;
   }

   @Override
   public boolean writeValue(JsonWriter jsonWriter, T object) {
      BigInteger value = this.getter.apply(object);
      // A null value is skipped (returns false, nothing written) unless WriteNulls is set on
      // either the field or the writer. With WriteNulls on, the name is written and null is passed
      // to writeBigInteger.
      if (value == null && ((this.features | jsonWriter.getFeatures()) & JsonWriter.Feature.WriteNulls.mask) == 0L) {
         return false;
      } else {
         this.writeFieldName(jsonWriter);
         jsonWriter.writeBigInteger(value, this.features);
         return true;
      }
   }

   /**
    * Writes only the value, with no field name, so the caller must already have written the name.
    */
   @Override
   public void writeField(JsonWriter jsonWriter, T object) {
      jsonWriter.writeBigInteger((BigInteger)this.getValue(object), this.features);
   }

   /**
    * Returns the getter result unchanged; a null getter result yields null.
    */
   @Override
   public Object getValue(T object) {
      Object value = null;
      BigInteger value2 = (BigInteger)this.getter.apply(object);
      if (value2 != null) {
         value = value2;
      }

      return value;
   }
}
