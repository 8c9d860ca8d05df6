package app.main.data.filter;

import android.net.Uri;

import app.browser.di.AppServices;

/**
 * Matches a URL against the person's no-trace exclusion patterns (one host per line; a host also
 * matches its subdomains). No patterns: nothing matches.
 */
public class UrlMatcher {
    private static final UrlMatcher INSTANCE = new UrlMatcher();

    public static UrlMatcher getInstance() {
        return INSTANCE;
    }

    public boolean matches(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null || host.isEmpty()) {
            return false;
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        for (String line : AppServices.getSettings().getNoTraceExclusions().split("\n")) {
            String pattern = line.trim().toLowerCase(java.util.Locale.ROOT);
            if (pattern.isEmpty()) {
                continue;
            }
            if (host.equals(pattern) || host.endsWith("." + pattern)) {
                return true;
            }
        }
        return false;
    }
}
