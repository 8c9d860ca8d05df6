package app.core;

import java.util.function.BiConsumer;

/** Takes an object and a value, e.g. a field setter. */
public interface PairConsumer<T, V> extends BiConsumer<T, V> {
}
