/*
 * Extends Resolver with a resolve taking an object, key and default.
 */
package app.core;

public interface Resolver2 extends Resolver {
    String resolve(Object obj, String key, Object dftVal);
}
