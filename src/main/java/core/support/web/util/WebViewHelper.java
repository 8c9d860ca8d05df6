package core.support.web.util;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Set-up and lifecycle of the WebViews that show single pages (legal texts, page dialogs).
 */
public class WebViewHelper {

    /** JavaScript, DOM storage, pinch zoom without buttons, mixed content as a browser allows it. */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setUp(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public static void setup(WebView webView) {
        setUp(webView);
    }

    public static void onPause(WebView webView) {
        webView.onPause();
    }

    public static void pause(WebView webView) {
        onPause(webView);
    }

    public static void onResume(WebView webView) {
        webView.onResume();
    }

    public static void resume(WebView webView) {
        onResume(webView);
    }
}
