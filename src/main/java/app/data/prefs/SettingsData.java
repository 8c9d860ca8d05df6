package app.data.prefs;

/**
 * One switchable option group (the translation display options, the swipe gestures); kept by
 * SettingsStore under its own key.
 */
public class SettingsData {
    private boolean enabled;

    public SettingsData(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
