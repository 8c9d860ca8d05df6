package app.browser.data.prefs;

/**
 * Whether the menu layout of the tab style is switched on; kept by SettingsStore.
 */
public class MenuState {
    private boolean enabled;

    public MenuState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
