package app.settings;

import app.main.data.store.SettingsStore;

/**
 * Sets FlagSelectFragment.dataSource from outside the class; the field is public for this.
 */
public final class FlagSelectFieldSetter {
    public static void setDataSource(FlagSelectFragment instance, SettingsStore dataSource) {
        instance.dataSource = dataSource;
    }
}
