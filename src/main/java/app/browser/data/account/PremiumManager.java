package app.browser.data.account;

/**
 * The purchase state of the premium features. No purchase is made or checked here, so the status
 * is not active.
 */
public class PremiumManager {
    private static final PremiumManager INSTANCE = new PremiumManager();

    private final Status status = new Status();

    public static PremiumManager getInstance() {
        return INSTANCE;
    }

    public Status getStatus() {
        return status;
    }

    public static class Status {
        private boolean active;

        public boolean isActive() {
            return active;
        }
    }
}
