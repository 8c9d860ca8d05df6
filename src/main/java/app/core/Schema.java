package app.core;

import java.util.function.Supplier;

/** Makes the empty object a row is read into. */
public interface Schema<T> extends Supplier<T> {
}
