package app.core;

/** The data a device request or item carries. */
public interface Payload {
}
