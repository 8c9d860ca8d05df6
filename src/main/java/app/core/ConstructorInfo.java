package app.core;

/** The raw type of a parameterized type. */
public interface ConstructorInfo {
    Class<?> getJavaClass();
}
