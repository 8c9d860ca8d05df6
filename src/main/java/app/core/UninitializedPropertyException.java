package app.core;

/** A late-initialized property was read before it was set. */
public class UninitializedPropertyException extends RuntimeException {

    public UninitializedPropertyException(String message) {
        super(message);
    }
}
