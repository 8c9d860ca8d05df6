package app.web.client;

import android.webkit.WebView;

import androidx.webkit.ScriptHandler;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * There is no WebView APK under Robolectric, so of the optional WebView features it offers only
 * document-start scripts, kept per view by {@link Scripts} (androidx otherwise reports the
 * dark-mode features as present and then refuses to set them).
 */
@Implements(WebViewFeature.class)
public class ShadowWebViewFeatures {
    @Implementation
    public static boolean isFeatureSupported(String feature) {
        return WebViewFeature.DOCUMENT_START_SCRIPT.equals(feature);
    }

    /** The document-start scripts each view runs on its next load. */
    @Implements(WebViewCompat.class)
    public static class Scripts {
        public static final Map<WebView, List<String>> ATTACHED = new WeakHashMap<>();

        @Implementation
        public static ScriptHandler addDocumentStartJavaScript(WebView view, String script, Set<String> rules) {
            List<String> scripts = ATTACHED.computeIfAbsent(view, v -> new ArrayList<>());
            scripts.add(script);
            return () -> scripts.remove(script);
        }
    }

    /** Keeps the static debugging switch, which Robolectric drops. */
    @Implements(WebView.class)
    public static class Debugging extends ShadowWebView {
        public static boolean enabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean on) {
            enabled = on;
        }
    }
}
