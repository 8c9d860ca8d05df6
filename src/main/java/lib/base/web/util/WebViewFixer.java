package lib.base.web.util;

import android.webkit.WebView;

/**
 * Work-arounds applied to every browser WebView before use.
 */
public class WebViewFixer {

    /**
     * Removes the JavaScript interfaces that old system WebViews register on their own
     * ({@code searchBoxJavaBridge_}, {@code accessibility}, {@code accessibilityTraversal}),
     * which pages could otherwise reach.
     */
    public static void applyFixes(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
