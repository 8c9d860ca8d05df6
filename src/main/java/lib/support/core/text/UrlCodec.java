package lib.support.core.text;

import android.net.Uri;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * URL tests, parts and conversions.
 */
public class UrlCodec {

    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:.*", Pattern.DOTALL);
    /** A host name with a dot (or localhost, or an IPv4 address), an optional port and path. */
    private static final Pattern BARE_URL = Pattern.compile(
            "^(localhost|[\\w-]+(\\.[\\w-]+)*\\.[a-zA-Z]{2,}|\\d{1,3}(\\.\\d{1,3}){3})(:\\d{1,5})?([/?#].*)?$",
            Pattern.DOTALL);

    // conversions

    /** The text trimmed, with {@code https://} added when it has no scheme. */
    public static String normalize(String url) {
        if (url == null) {
            return "";
        }
        String s = url.trim();
        if (s.isEmpty() || SCHEME.matcher(s).matches() && !BARE_URL.matcher(s).matches()) {
            return s;
        }
        return "https://" + s;
    }

    public static String fixUrl(String url) {
        return normalize(url);
    }

    /**
     * A URL stays a URL (a scheme is added when missing); any other text becomes
     * {@code searchUrl} with {@code %@} replaced by the encoded text.
     */
    public static String normalize(String text, String searchUrl) {
        String s = text == null ? "" : text.trim();
        if (s.startsWith("/")) {
            // An absolute path, such as a saved page's file, opens as a local file.
            return Uri.fromFile(new File(s)).toString();
        }
        if (looksLikeUrl(s)) {
            return normalize(s);
        }
        try {
            return searchUrl.replace("%@", URLEncoder.encode(s, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toUrl(String text, String searchUrl) {
        return normalize(text, searchUrl);
    }

    private static boolean looksLikeUrl(String s) {
        if (s.isEmpty() || s.contains(" ")) {
            return false;
        }
        if (BARE_URL.matcher(s).matches()) {
            return true;
        }
        return s.contains("://") || isLocalUrl(s) || s.regionMatches(true, 0, "javascript:", 0, 11);
    }

    /** URL-decoding for display ({@code +} stays as it is). */
    public static String decode(String url) {
        return url == null ? null : Uri.decode(url);
    }

    /**
     * Encodes {@code text} for storage: characters other than letters, digits, {@code _-!.~'()*}
     * and those in {@code allow} are percent-encoded as UTF-8. With '%' allowed, encoding an
     * encoded text changes nothing.
     */
    public static String encode(String text, String allow) {
        return Uri.encode(text, allow);
    }

    // parts

    /** The host of {@code url}; "" when there is none. */
    public static String getHost(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url.trim()).getHost();
        return host == null ? "" : host;
    }

    public static String extractHost(String url) {
        return getHost(url);
    }

    /**
     * The registrable part of a host or of a URL's host: the last two labels, or three when the
     * second-level label is a generic one (example.co.uk). IP addresses come back whole.
     */
    public static String getRootDomain(String hostOrUrl) {
        if (hostOrUrl == null) {
            return "";
        }
        String host = hostOrUrl.contains("://") ? getHost(hostOrUrl) : hostOrUrl.trim();
        int slash = host.indexOf('/');
        if (slash >= 0) {
            host = host.substring(0, slash);
        }
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        host = host.toLowerCase(Locale.ROOT);
        if (host.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return host;
        }
        String[] labels = host.split("\\.");
        if (labels.length <= 2) {
            return host;
        }
        String second = labels[labels.length - 2];
        int keep = second.length() <= 3 && second.matches("co|com|net|org|gov|edu|ac|or|ne|go") ? 3 : 2;
        StringBuilder sb = new StringBuilder();
        for (int i = labels.length - keep; i < labels.length; i++) {
            if (sb.length() > 0) {
                sb.append('.');
            }
            sb.append(labels[i]);
        }
        return sb.toString();
    }

    /** The query parameter {@code name} of {@code url}, or null. */
    public static String getQueryParameter(String url, String name) {
        if (url == null) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    // tests

    private static boolean hasPrefix(String url, String prefix) {
        return url != null && url.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /** http or https. */
    public static boolean isWebUrl(String url) {
        return isHttpUrl(url) || isHttpsUrl(url);
    }

    public static boolean isHttp(String url) {
        return isWebUrl(url);
    }

    public static boolean isHttpUrl(String url) {
        return hasPrefix(url, "http://");
    }

    public static boolean isHttpsUrl(String url) {
        return hasPrefix(url, "https://");
    }

    /** Parses as a URL with a scheme and a host. */
    public static boolean isValid(String url) {
        if (url == null) {
            return false;
        }
        try {
            URI uri = new URI(url.trim());
            return uri.getScheme() != null && uri.getHost() != null && !uri.getHost().isEmpty();
        } catch (URISyntaxException e) {
            return false;
        }
    }

    public static boolean isUrl(String url) {
        return isValid(url);
    }

    /** The app's own pages: {@code about:} and the {@code v://} scheme. */
    public static boolean isInternalUrl(String url) {
        return hasPrefix(url, "about:") || hasPrefix(url, "v://");
    }

    public static boolean isInternalPage(String url) {
        return isInternalUrl(url);
    }

    /** Pages that do not come from the network: files, content, {@code about:} and app pages. */
    public static boolean isLocalUrl(String url) {
        return hasPrefix(url, "file:") || hasPrefix(url, "content:") || isInternalUrl(url);
    }

    public static boolean isLocal(String url) {
        return isLocalUrl(url);
    }

    /** Links a page dialog may follow: secure web pages. */
    public static boolean isWhitelisted(String url) {
        return isHttpsUrl(url);
    }
}
