/*
 * Lets outside code store a SettingsStore straight into a FlagSelectFragment's dataSource field,
 * with no checks.
 */
package app.settings;

import app.browser.data.prefs.SettingsStore;

public final class FlagSelectFieldSetter {
    public static void setDataSource(FlagSelectFragment instance, SettingsStore dataSource) {
        instance.dataSource = dataSource;
    }
}
