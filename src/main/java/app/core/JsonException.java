package app.core;

/** An error while reading or building the JSON passed between the script and the shell. */
public class JsonException extends RuntimeException {

    public JsonException(String message) {
        super(message);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }
}
