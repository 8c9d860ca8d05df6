package app.core;

/** A reference to a Java class. */
public interface ClassRef<T> {
    Class<T> getJavaClass();
}
