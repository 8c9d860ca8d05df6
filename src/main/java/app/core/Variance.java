package app.core;

/** The variance of a type parameter or argument. */
public enum Variance {
    INVARIANT, IN, OUT
}
