/*
 * Read-only view of a member: its name, aliases, modifiers, type, parameters and original.
 */
package app.core;

public interface MemberInfo {
   String[] getAliases();

   TypeDescriptor getType();

   String getName();

   int getModifiers();

   ClassRef<?>[] getParameters();

   ClassRef getOriginal();
}
