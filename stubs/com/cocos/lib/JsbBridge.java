// Stand-in for the Cocos engine's script bridge com.cocos.lib.JsbBridge (shipped with the engine; no registry serves it).
package com.cocos.lib;

/**
 * Stand-in for the Cocos engine's script bridge (com.cocos.lib.JsbBridge, shipped with the engine, not in a
 * package registry). There is no engine here: the callback is kept, and what the app sends to the script goes
 * to a listener a test can set.
 */
public class JsbBridge {

    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;
    private static ICallback scriptListener;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    public static ICallback getCallback() {
        return callback;
    }

    /** The script side of this stand-in: receives what {@link #sendToScript} sends. */
    public static void setScriptListener(ICallback listener) {
        scriptListener = listener;
    }

    public static void sendToScript(String arg0, String arg1) {
        ICallback listener = scriptListener;
        if (listener != null) {
            listener.onScript(arg0, arg1);
        }
    }
}
