/*
 * Static setters that assign the two injected fields of a SyncAccountFragment directly, one per
 * dependency.
 */
package app.settings;

import lib.support.data.DataStore;

import app.browser.data.prefs.SettingsStore;

public final class SyncFragmentBinder {


    public static void injectBookmarkStore(SyncAccountFragment fragment, DataStore bookmarkStore) {
        fragment.bookmarkStore = bookmarkStore;
    }

    public static void injectAccountStore(SyncAccountFragment fragment, SettingsStore accountStore) {
        fragment.accountStore = accountStore;
    }
}
