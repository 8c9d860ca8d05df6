/*
 * Builds an HTTP/1.1 request line of the form method, target, version. The target is the full URL
 * only for plain HTTP sent through an HTTP proxy; otherwise it is the path plus an optional query.
 * For example, a direct GET to path /a with query b=1 gives "GET /a?b=1 HTTP/1.1".
 */
package app.core;

import java.net.Proxy;

public final class RequestLineBuilder {
  private RequestLineBuilder() {}

  public static String buildRequestLine(HttpRequest request, Proxy.Type proxyType) {
    StringBuilder builder = new StringBuilder();
    builder.append(request.getMethod()).append(' ');
    boolean absoluteRequest = shouldUseAbsoluteUrl(request, proxyType);
    UrlParts url = request.getUrl();
    if (absoluteRequest) {
      builder.append(url);
    } else {
      builder.append(buildPathWithQuery(url));
    }
    builder.append(" HTTP/1.1");
    return builder.toString();
  }

  public static String buildPathWithQuery(UrlParts url) {
    String path = url.getPath();
    String query = url.getQuery();
    return query != null ? path + "?" + query : path;
  }

  private static boolean shouldUseAbsoluteUrl(HttpRequest request, Proxy.Type proxyType) {
    // HTTPS, or any request without an HTTP proxy, uses the origin form instead.
    return !request.isHttps() && proxyType == Proxy.Type.HTTP;
  }
}
