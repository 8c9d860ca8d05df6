/*
 * Callback that assigns a primitive char to a target object without boxing.
 */
package app.core;

public interface CharSetter<T> {
   void setChar(T target, char value);
}
