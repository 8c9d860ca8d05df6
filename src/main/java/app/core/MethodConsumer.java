/*
 * ValueConsumer that binds a target class, member kind, value class, name and helper, and hands
 * each accepted Method to BeanReaderCreator together with them.
 */
package app.core;

import java.lang.reflect.Method;

public final class MethodConsumer implements ValueConsumer {
   public final Class targetClass;
   public final MemberKind kind;
   public final Class valueClass;
   public final String name;
   public final ReaderHelper helper;

   /**
    * The argument must be a Method; any other type throws ClassCastException at the cast.
    */
   @Override
   public final void accept(Object method) {
      BeanReaderCreator.access$3900(this.targetClass, this.kind, this.valueClass, this.name, this.helper, (Method)method);
   }

   public MethodConsumer(Class targetClass, MemberKind kind, Class valueClass, String name, ReaderHelper helper) {
      this.targetClass = targetClass;
      this.kind = kind;
      this.valueClass = valueClass;
      this.name = name;
      this.helper = helper;
   }
}
