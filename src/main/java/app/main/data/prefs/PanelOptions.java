package app.main.data.prefs;

/**
 * Options of the side panel; read, changed and written back whole through SettingsStore.
 */
public class PanelOptions {
    private boolean rearrangeEnabled;

    public PanelOptions(boolean rearrangeEnabled) {
        this.rearrangeEnabled = rearrangeEnabled;
    }

    public boolean isRearrangeEnabled() {
        return rearrangeEnabled;
    }

    public void setRearrangeEnabled(boolean rearrangeEnabled) {
        this.rearrangeEnabled = rearrangeEnabled;
    }
}
