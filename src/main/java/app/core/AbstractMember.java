/*
 * Abstract base that is both an Operation and a Plugin; each constructor only forwards its
 * arguments to the matching Operation constructor.
 */
package app.core;

abstract class AbstractMember extends Operation implements Plugin {
   AbstractMember(int modifiers, String signature, Class returnType) {
      super(modifiers, signature, returnType);
   }

   public AbstractMember(String name) {
      super(name);
   }
}
