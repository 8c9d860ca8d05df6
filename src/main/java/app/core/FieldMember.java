/*
 * Member description for a field. Both the declaring class and the reflective Field are resolved
 * lazily on first request and then cached, and describe builds a text form from modifiers, type
 * and owner-qualified name.
 */
package app.core;

import java.lang.reflect.Field;

public class FieldMember extends AbstractMember implements FieldDescriptor {
   Class declaringClass;
   private Field cachedField;

   FieldMember(int modifiers, String signature, Class returnType, Class declaringClass) {
      super(modifiers, signature, returnType);
      this.declaringClass = declaringClass;
   }

   FieldMember(String name) {
      super(name);
   }

   @Override
   public Class getDeclaringClass() {
      if (this.declaringClass == null) {
         // Computed only once; later calls return the cached class.
         this.declaringClass = this.extractType(3);
      }

      return this.declaringClass;
   }

   @Override
   public Field getField() {
      if (this.cachedField == null) {
         try {
            // Any lookup failure is swallowed, so the method returns null. Because the cache stays
            // null, the lookup is retried on the next call.
            this.cachedField = this.getOwnerType().getDeclaredField(this.getName());
         } catch (Exception e) {
         }
      }

      return this.cachedField;
   }

   /**
    * With includeTypes false the output is the modifier string followed by "Owner.name". With it
    * true, the declaring type's name and a space are inserted before "Owner.name".
    */
   @Override
   protected String describe(DescribeOptions options) {
      StringBuffer buffer = new StringBuffer();
      buffer.append(options.modifiersString(this.getModifiers()));
      if (options.includeTypes) {
         buffer.append(options.typeName(this.getDeclaringClass()));
      }

      if (options.includeTypes) {
         buffer.append(" ");
      }

      buffer.append(options.primaryTypeName(this.getOwnerType(), this.getOwnerTypeName())).append(".").append(this.getName());
      return buffer.toString();
   }
}
