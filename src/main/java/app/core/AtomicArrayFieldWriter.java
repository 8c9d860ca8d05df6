/*
 * Field writer whose value comes from a Resolver rather than reflection. The superclass gets a
 * null field, so getValue always reads through valueGetter.
 */
package app.core;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLongArray;
import java.util.concurrent.atomic.AtomicReferenceArray;

final class AtomicArrayFieldWriter<T> extends BaseObjectFieldWriter<T> {
   final Resolver valueGetter;
   final boolean isArrayType;

   protected AtomicArrayFieldWriter(String name, int ordinal, long features, String format, String label, Type fieldType, Class declaringClass, Method method, Resolver valueGetter) {
      super(name, ordinal, features, format, label, fieldType, declaringClass, null, method);
      this.valueGetter = valueGetter;
      // The flag looks at declaringClass, not fieldType. It is true for AtomicIntegerArray,
      // AtomicLongArray, AtomicReferenceArray or any Java array class.
      this.isArrayType = declaringClass == AtomicIntegerArray.class || declaringClass == AtomicLongArray.class || declaringClass == AtomicReferenceArray.class || declaringClass.isArray();
   }

   @Override
   public Object getValue(Object object) {
      return this.valueGetter.apply(object);
   }
}
