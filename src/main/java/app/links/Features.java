package app.links;

import app.browser.di.AppServices;

/**
 * Switches of optional features, kept in the settings.
 */
public final class Features {
    private Features() {
    }

    public static boolean isFastSearchEnabled() {
        return AppServices.getSettings().isFastSearchEnabled();
    }
}
