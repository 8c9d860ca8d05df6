package app.main.browser;

import java.util.HashSet;
import java.util.Set;

/**
 * The browsing state of the host: its current session.
 */
public class BrowserController {
    private static final BrowserController INSTANCE = new BrowserController();

    private final Session session = new Session();

    public static BrowserController get() {
        return INSTANCE;
    }

    public Session getSession() {
        return session;
    }

    /** The current browsing session; URLs excluded from no-trace browsing are not allowed. */
    public static class Session {
        private final Set<String> excluded = new HashSet<>();

        public synchronized boolean allowsUrl(String url) {
            return url != null && !excluded.contains(url);
        }

        public synchronized void exclude(String url) {
            excluded.add(url);
        }
    }
}
