package app.core;

/** A writer of values of some type. */
public interface ValueSerializer {
}
