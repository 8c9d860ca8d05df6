package app.core;

/** The state text the script leaves with the shell and reads back. */
public final class NativeStateManager {

    private static final NativeStateManager INSTANCE = new NativeStateManager();

    private String state = "";

    public static NativeStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getState() {
        return state;
    }

    public synchronized void applyRequest(CallParams request) {
        state = request.readString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
