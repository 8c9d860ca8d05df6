package lib.base.web.client;

import android.graphics.Bitmap;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lib.base.web.view.AppWebView;

/**
 * The WebViewClient of the browser's pages, turned into hooks: every navigation is resolved by
 * {@link #resolveUrlLoading}, every page start gets {@link #applyPageSettings}, main-frame
 * errors go to {@link #handleReceivedError}.
 */
public abstract class BaseWebViewClient extends WebViewClient {

    /** Results of {@link #resolveUrlLoading}. */
    public static final int LOADING_NONE = 0;
    public static final int LOADING_BLOCKED = 1;
    public static final int LOADING_SETTINGS_APPLIED = 2;
    public static final int LOADING_HANDLED = 3;

    /** True when {@code url} is opened by another app rather than loaded. */
    public abstract boolean handleExternalUrl(String url);

    /** True when the console message needs no further logging. */
    public abstract boolean handleConsoleMessage(ConsoleMessage consoleMessage);

    /** True when the error is dealt with (the WebView's own error page is then kept). */
    public abstract boolean handleReceivedError(String description, int errorCode, String failingUrl);

    /**
     * How a navigation to {@code url} is treated: {@link #LOADING_NONE} (no view),
     * {@link #LOADING_BLOCKED}, {@link #LOADING_SETTINGS_APPLIED} (load it) or
     * {@link #LOADING_HANDLED} (taken care of elsewhere).
     */
    public abstract int resolveUrlLoading(AppWebView view, WebResourceRequest request, String url);

    /** Applies the settings of the site of {@code url} to the view. */
    public abstract void applyPageSettings(AppWebView view, String url);

    /** Prepares a new view for this client. */
    public abstract void setupWebView(AppWebView webView);

    private boolean overrides(WebView view, WebResourceRequest request, String url) {
        int result = resolveUrlLoading(view instanceof AppWebView ? (AppWebView) view : null, request, url);
        return result == LOADING_BLOCKED || result == LOADING_HANDLED;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return overrides(view, request, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrides(view, null, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (view instanceof AppWebView && url != null) {
            applyPageSettings((AppWebView) view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        handleReceivedError(description, errorCode, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            handleReceivedError(String.valueOf(error.getDescription()), error.getErrorCode(),
                    request.getUrl().toString());
        }
    }
}
