package app.core;

/** The value may be null. */
public @interface MaybeNull {
}
