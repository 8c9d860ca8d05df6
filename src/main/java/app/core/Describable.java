/*
 * Declares one method that returns a text description.
 */
package app.core;

public interface Describable {
    String describe();
}
