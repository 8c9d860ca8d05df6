package app.core;

/** What the request line of an HTTP request is made from. */
public interface HttpRequest {
    String getMethod();

    UrlParts getUrl();

    boolean isHttps();
}
