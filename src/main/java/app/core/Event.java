package app.core;

/** An event for {@link EventDispatcher}; events with the same id are delivered in order. */
public interface Event {
    int getId();
}
