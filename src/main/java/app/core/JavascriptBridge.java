package app.core;

import android.webkit.JavascriptInterface;

/** The page's way into the shell: its calls go to the same handler as the engine's. */
public class JavascriptBridge {

    private final ScriptBridgeCallback callback = new ScriptBridgeCallback();

    @JavascriptInterface
    public void call(String callbackId, String arg) {
        callback.onScript(callbackId, arg);
    }
}
