/*
 * Assigns the filter store and the settings store into SubscriptionsFragment's public fields, one
 * static method per field.
 */
package app.settings2;

import app.browser.data.prefs.SettingsStore;

import core.support.filter.FilterStore;

public final class SubscriptionsFragmentInjector {
    public static void injectFilterStore(final SubscriptionsFragment r, FilterStore v) {
        r.subscriptionStore = v;
    }

    public static void injectPrefs(final SubscriptionsFragment r, SettingsStore v) {
        r.prefs = v;
    }
}
