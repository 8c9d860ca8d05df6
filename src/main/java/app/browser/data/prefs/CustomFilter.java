package app.browser.data.prefs;

/**
 * The user's own filter: whether it is on and its text; kept by SettingsStore.
 */
public class CustomFilter {
    private boolean enabled;
    private String value;

    public CustomFilter(boolean enabled, String value) {
        this.enabled = enabled;
        this.value = value == null ? "" : value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getValue() {
        return value;
    }
}
