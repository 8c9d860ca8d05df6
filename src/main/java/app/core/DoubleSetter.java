/*
 * Callback that assigns a primitive double to a target object without boxing.
 */
package app.core;

public interface DoubleSetter<T> {
   void setDouble(T target, double value);
}
