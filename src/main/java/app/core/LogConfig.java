package app.core;

/** Whether the shell writes its debug log. */
public final class LogConfig {

    private static volatile boolean enabled;

    private LogConfig() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
