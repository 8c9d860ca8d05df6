package app.core;

/** A failure nobody looked at; {@code tag} is the failure (its cause when it is a Throwable). */
public class ErrorInfo extends RuntimeException {

    public ErrorInfo(Object tag) {
        super(String.valueOf(tag), tag instanceof Throwable ? (Throwable) tag : null);
    }
}
