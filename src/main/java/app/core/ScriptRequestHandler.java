package app.core;

/** Stands for the game server's query and command calls, which this app has no server for. */
public final class ScriptRequestHandler {

    private ScriptRequestHandler() {
    }

    public static String query(CallParams request) {
        return CallResult.build(-1, "", "");
    }

    public static String execute(CallParams request) {
        return CallResult.build(-1, "", "");
    }
}
