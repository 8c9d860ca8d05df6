package app.core;

/** A failure while reading, writing or calling a member during JSON binding. */
public class InvocationException extends RuntimeException {

    public InvocationException(String message) {
        super(message);
    }

    public InvocationException(String message, Throwable cause) {
        super(message, cause);
    }
}
