package app.core;

/** The parse in progress, which knows how values are converted. */
public interface Node {
    Coercions getCoercions();
}
