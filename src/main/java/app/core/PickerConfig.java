package app.core;

/** Who asked for the last picture pick. */
public final class PickerConfig {

    public static String userName;
    public static String sessionId;
    public static String userToken;

    private PickerConfig() {
    }
}
