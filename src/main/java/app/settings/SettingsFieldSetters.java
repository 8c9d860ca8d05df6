/*
 * Writes injected stores straight into a BackupFragment's public fields, one static setter per
 * field, each a plain assignment with no checks.
 */
package app.settings;

import app.data.bookmark.BookmarkDataSource;
import app.browser.data.prefs.SettingsStore;

import lib.support.data.DataStore;

public final class SettingsFieldSetters {
    public static void assignStore(BackupFragment instance, DataStore store) {
        instance.appInfo = store;
    }

    public static void assignDevice(BackupFragment instance, BookmarkDataSource store) {
        instance.zipStore = store;
    }

    public static void assignProfile(BackupFragment instance, SettingsStore metadata) {
        instance.settings = metadata;
    }
}
