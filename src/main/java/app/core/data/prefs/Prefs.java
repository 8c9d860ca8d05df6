package app.core.data.prefs;

import app.browser.di.AppServices;

/**
 * Entry to the search preferences.
 */
public final class Prefs {
    private Prefs() {
    }

    public static SearchPrefs get() {
        return new SearchPrefs(AppServices.getSettings());
    }
}
