/*
 * Runtime exception that keeps its cause in its own field, returned by getCause; with a null cause
 * the message is just className.
 */
package app.core;

public class InitializationException extends RuntimeException {
    Throwable cause;

    public InitializationException() {

    }

    public InitializationException(String className, Throwable cause) {
        super(cause != null ? "Exception while initializing " + className + ": " + cause : className);
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }

}
