package app.core;

import java.util.function.Function;

/** Turns one value into another. */
public interface Resolver<I, O> extends Function<I, O> {
}
