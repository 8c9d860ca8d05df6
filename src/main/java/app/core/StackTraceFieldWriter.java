/*
 * Field reader for stack-trace arrays. setValue turns any Collection input into a
 * StackTraceElement array before passing it to valueSetter; other values pass through unchanged.
 */
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

public class StackTraceFieldWriter extends FieldMeta {
   public StackTraceFieldWriter(String name, Type fieldType, Class declaringClass, int ordinal, long features, String format, Locale locale, Object defaultValue, Method method, Field field, PairConsumer biConsumer) {
      super(name, fieldType, declaringClass, ordinal, features, format, locale, defaultValue, method, field, biConsumer);
   }

   @Override
   public void setValue(Object object, Object value) {
      // Only this field's own features are checked here; null is still stored when
      // IgnoreSetNullValue is off.
      if (value == null && (this.features & JsonReader.Feature.IgnoreSetNullValue.mask) != 0L) {
         return;
      }

      if (value instanceof Collection) {
         Collection collection = (Collection)value;
         int count = 0;
         Iterator iterator = collection.iterator();

         Object item;
         while(iterator.hasNext()) {
            item = iterator.next();
            if (item == null) {
               ++count;
            }
         }

         // A collection with only nulls, including an empty one (0 == 0), becomes an empty array.
         // For example, [null, null] becomes [].
         if (count == collection.size()) {
            StackTraceElement[] elements = new StackTraceElement[0];
            value = elements;
         } else {
            // Mixed input keeps its nulls in place, so [e, null] becomes [e, null]. An element
            // that isn't a StackTraceElement makes toArray throw ArrayStoreException.
            StackTraceElement[] elements = new StackTraceElement[collection.size()];
            collection.toArray(elements);
            value = elements;
         }
      }

      this.valueSetter.accept(object, value);
   }
}
