package app.core;

import com.cocos.lib.JsbBridge;

/** Sends a reply to the engine's script through the engine bridge. */
public final class ScriptCallbackDispatcher {

    private ScriptCallbackDispatcher() {
    }

    public static void dispatch(String callbackId, String action, String result) {
        JsbBridge.sendToScript(callbackId, result);
    }
}
