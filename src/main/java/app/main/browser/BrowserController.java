package app.main.browser;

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

    /** The current browsing session: it allows every url. */
    public static class Session {
        public boolean allowsUrl(String url) {
            return url != null;
        }
    }
}
