/*
 * Assigns the filter store and the settings store into SettingsFragment's public fields, one
 * static method per field.
 */
package app.settings2;

import app.browser.data.prefs.SettingsStore;

import core.support.filter.FilterStore;

public final class SettingsFragmentInjector {
    public static void injectPresenter(final SettingsFragment n, FilterStore v) {
        n.presenter = v;
    }

    public static void injectPrefs(final SettingsFragment n, SettingsStore v) {
        n.prefs = v;
    }
}
