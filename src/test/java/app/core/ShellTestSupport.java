package app.core;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.cocos.lib.JsbBridge;
import com.cocos.service.SDKWrapper;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** An activity held by the engine wrapper, and the messages the shell sends to the script and the page. */
final class ShellTestSupport {

    final Activity activity;
    final List<String[]> toScript = new ArrayList<>();
    final WebView page;

    ShellTestSupport() {
        mark.via.Screens.resetFileProvider();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKWrapper.shared().init(activity);
        JsbBridge.setScriptListener((id, json) -> toScript.add(new String[]{id, json}));
        page = new WebView(activity);
        EventLogger.webView = page;
    }

    /** The last script call the shell made in the page. */
    String lastPageCall() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    void close() {
        JsbBridge.setScriptListener(null);
        EventLogger.webView = null;
        SDKWrapper.shared().onDestroy(activity);
    }
}
