/*
 * Holds a shared charset name constant; the class cannot be instantiated.
 */
package app.core.util.text;

/**
 * Charset names.
 */
public final class Encodings {
    public static final String DEFAULT_CHARSET = "UTF-8";

    private Encodings() {
    }
}
