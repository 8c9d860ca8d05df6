package app.core;

/** A value that must not be null was null. */
public class NullValueException extends NullPointerException {

    public NullValueException() {
        super();
    }

    public NullValueException(String message) {
        super(message);
    }
}
