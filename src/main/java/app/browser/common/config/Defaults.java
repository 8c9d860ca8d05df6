package app.browser.common.config;

/**
 * Default values of input fields.
 */
public final class Defaults {
    /** Prefill of the custom home-page input. */
    public static final String HOME_URL = "https://";

    private Defaults() {
    }
}
