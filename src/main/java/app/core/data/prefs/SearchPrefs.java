package app.core.data.prefs;

import app.browser.data.prefs.SettingsStore;

/**
 * The search engine setting as a short engine id ("gg", "yh", "bn", "bd", "sg", "sm", "hs",
 * "tt"). The id is read from the engine code that the engine pickers store, so a pick there is
 * what the search uses.
 */
public class SearchPrefs {
    private final SettingsStore settings;

    public SearchPrefs(SettingsStore settings) {
        this.settings = settings;
    }

    /** The id of the chosen engine; "" for an engine without an id (a custom one). */
    public String getEngineId() {
        switch (settings.getSearchEngine()) {
            case -1:
                return "gg";
            case -8:
                return "yh";
            case -3:
                return "bn";
            case -2:
                return "bd";
            case -6:
                return "sg";
            case -4:
                return "sm";
            case -5:
                return "hs";
            case -11:
                return "tt";
            default:
                return "";
        }
    }

    /** The id of the engine of the fast search; "" when none is chosen. */
    public String getFastEngineId() {
        return settings.getFastEngineId();
    }
}
