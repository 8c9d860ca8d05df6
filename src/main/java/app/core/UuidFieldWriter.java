/*
 * Writes one UUID property, obtained through a Resolver, as a JSON field. It uses the writer's
 * built-in UUID output unless a different object writer is registered for UUID.
 */
package app.core;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.UUID;

final class UuidFieldWriter<T> extends ObjectFieldWriter<T> {
   final Resolver uuidGetter;

   protected UuidFieldWriter(String name, int ordinal, long features, String format, String label, Type fieldType, Class declaringClass, Method method, Resolver uuidGetter) {
      super(name, ordinal, features, format, label, fieldType, declaringClass, null, method);
      this.uuidGetter = uuidGetter;
   }

   @Override
   public boolean writeValue(JsonWriter jsonWriter, T object) {
      UUID value = (UUID)this.uuidGetter.apply(object);
      // With WriteNulls set on the writer or this field, the name and a JSON null are written and
      // true is returned. Otherwise the field is omitted and false is returned.
      if (value == null) {
         long features = jsonWriter.getFeatures() | this.features;
         if ((features & JsonWriter.Feature.WriteNulls.mask) != 0L) {
            this.writeFieldName(jsonWriter);
            jsonWriter.writeNull();
            return true;
         } else {
            return false;
         }
      } else {
         this.writeFieldName(jsonWriter);
         // Resolved on first non-null write and cached in the inherited objectWriter, so later
         // writes skip the lookup.
         if (this.objectWriter == null) {
            this.objectWriter = this.getObjectWriter(jsonWriter, UUID.class);
         }

         // The default UuidObjectWriter is bypassed in favour of writeUuid; any other writer gets
         // the value, field name, type and features.
         if (this.objectWriter != UuidObjectWriter.INSTANCE) {
            this.objectWriter.write(jsonWriter, value, this.fieldName, this.fieldType, this.features);
         } else {
            jsonWriter.writeUuid(value);
         }

         return true;
      }
   }

   @Override
   public Object getValue(Object object) {
      return this.uuidGetter.apply(object);
   }
}
