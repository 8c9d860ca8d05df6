package app.core;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

/** Sends events to the page in the shell's WebView. */
public final class EventLogger {

    public static WebView webView;

    private EventLogger() {
    }

    public static void addInterface(String name, JavascriptBridge bridge) {
        if (webView != null) {
            webView.addJavascriptInterface(bridge, name);
        }
    }

    /** Calls {@code target(event, json)} in the page, on the UI thread. */
    public static void log(String target, String event, String json) {
        final WebView view = webView;
        if (view == null) {
            return;
        }
        final String script = target + "(" + JSONObject.quote(event) + ", " + JSONObject.quote(json) + ")";
        new Handler(Looper.getMainLooper()).post(() -> view.evaluateJavascript(script, null));
    }

    public static void send(String target, String event, String json) {
        log(target, event, json);
    }
}
