package app.browser.common.util;

/** A feature gate nothing turns on. */
public class FeatureUtils {

    public static boolean isEnabled() {
        return false;
    }
}
