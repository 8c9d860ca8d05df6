package app.core;

/** A request URL: its encoded path and query; {@code toString()} is the whole URL. */
public interface UrlParts {
    String getPath();

    /** The encoded query, or null when the URL has none. */
    String getQuery();

    @Override
    String toString();
}
