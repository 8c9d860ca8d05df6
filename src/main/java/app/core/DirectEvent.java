package app.core;

/** An event delivered on the caller's thread, not through a worker. */
public interface DirectEvent extends Event {
}
