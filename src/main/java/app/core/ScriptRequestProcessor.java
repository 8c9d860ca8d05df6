package app.core;

/** Stands for the game server's processing call, which this app has no server for. */
public final class ScriptRequestProcessor {

    private ScriptRequestProcessor() {
    }

    public static String process(CallParams request) {
        return CallResult.build(-1, "", "");
    }
}
