package app.web.client;

import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.cocos.service.R;

import lib.base.web.client.BaseWebViewClient;
import lib.support.core.text.UrlCodec;
import lib.base.web.util.WebViewFixer;
import lib.base.web.view.AppWebView;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;

import app.core.browser.ExtensionHub;
import app.core.browser.web.JsBridge;
import app.core.common.page.inject.PageInterceptor;
import app.core.common.platform.SystemInfo;
import app.links.DefaultChoices;
import app.links.TimeUtils;
import app.links.ViewUtils;
import app.main.data.web.WebUrlUtils;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.core.data.agent.SettingsCacheManager;
import app.core.data.site.DomainRule;
import app.core.data.site.store.ItemRepository;

import timber.log.Timber;

/**
 * Navigation client for the browser view. It routes each load through external-url handling, ad
 * blocking and per-host rules, then applies page settings and the user agent before the load goes
 * ahead.
 */
public class BrowserWebViewClient extends BaseWebViewClient {

    public final ItemRepository hostRules;
    public final SettingsStore appSettings;
    public final ClientListener listener;

    public interface ClientListener {

        /**
         * Called when the web view is long clicked.
         *
         * @return true if the long click is handled
         */
        boolean onLongClick();

        /**
         * Called when a view is touched
         *
         * @param v     the touched view.
         * @param event the event.
         * @return true if the touch is handled
         */
        boolean onViewTouch(View v, MotionEvent event);

        /**
         * Determine whether or not the url is handled by the listener.
         *
         * @param url the given url.
         * @return true if the url is handled, otherwise, false.
         */
        boolean isExternalUrl(String url);

        /**
         * Called when the download should be handled.
         *
         * @param url                the requested url.
         * @param userAgentString    the user agent.
         * @param contentDisposition the value of the Content-Disposition HTTP
         *                           header.
         * @param mimetype           the mime type of the content.
         * @param contentLength      the length of the content.
         */
        void onDownloadStart(@Nullable String url,
                             @Nullable String userAgentString,
                             @Nullable String contentDisposition,
                             @Nullable String mimetype, long contentLength);

        @NonNull
        JsBridge getJsBridge();

    }

    public BrowserWebViewClient(@NonNull ItemRepository hostRules,
                                @NonNull SettingsStore appSettings,
                                @NonNull ClientListener listener) {
        this.hostRules = hostRules;
        this.appSettings = appSettings;
        this.listener = listener;
    }

    @Override
    public boolean handleExternalUrl(String url) {
        return listener.isExternalUrl(url);
    }

    @Override
    public boolean handleConsoleMessage(@Nullable ConsoleMessage consoleMessage) {
        // Always reports the message as handled, including a null message.
        return true;
    }

    @Override
    public boolean handleReceivedError(@Nullable String description,
                                       int errorCode,
                                       @Nullable String failingUrl) {
        return true;
    }

    /**
     * Decides how one navigation is treated. The steps run in a fixed order and the first match
     * returns: the pending tag retry, then external urls, then blocking, then redirect pinning. It
     * returns 3 for the retry or an external url, 1 when blocked, 2 after settings are applied to
     * a view, and 0 when there is no view.
     */
    @Override
    public int resolveUrlLoading(@Nullable AppWebView view,
                                 @Nullable WebResourceRequest resourceRequest,
                                 @Nullable String overrideUrl) {
        if (view != null) {
            Object tag = view.getTag(2131296405);
            // The tag marks a one-shot reload and only network urls use it. Clearing the tag first
            // stops the delayed load from landing back in this branch.
            if (tag != null && URLUtil.isNetworkUrl(overrideUrl)) {
                // clear the tag before loading the url again
                view.setTag(2131296405, null);
                // load the url after a short delay
                final String refererUrl = overrideUrl;
                // The 20 ms delay lets this callback return before stopLoading and loadUrl run.
                view.postDelayed(() -> {
                    reloadWithUrl(view, refererUrl);
                }, 20);
                return 3;
            }
        }
        // 1. handle external url
        if (handleExternalUrl(overrideUrl)) {
            return 3;
        }
        // 2. check if the url should be blocked
        // a. determine the gesture.
        // b. determine if it is whitelist host.
        // c. allow as user gesture
        boolean isResolvedGesture;
        // From API 24 the request can tell us directly: a redirect, or a load without a gesture,
        // is not user-initiated. Older versions, or a null request, fall back to the hit test,
        // where a null result or UNKNOWN_TYPE means no element was tapped. Without a view this
        // stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && resourceRequest != null) {
            isResolvedGesture = resourceRequest.isRedirect() || !resourceRequest.hasGesture();
        } else {
            WebView.HitTestResult result = view != null ? view.getHitTestResult() : null;
            isResolvedGesture = view != null && (result == null || result.getType() == WebView.HitTestResult.UNKNOWN_TYPE);
        }
        boolean isUserGesture = !isResolvedGesture;
        String urlToLoad = overrideUrl;
        final String currentUrl = view == null ? null : view.getUrl();
        boolean isWhitelistUrlToLoad = view != null && WebUrlUtils.isTrustedUrl(view.getContext(), urlToLoad);
        boolean isWhitelistCurrentUrl = view != null && WebUrlUtils.isTrustedUrl(view.getContext(), currentUrl);
        // True when exactly one of the current and target urls is trusted, so the load crosses the
        // trust line. Such a load counts as a gesture, and so it can be blocked. Otherwise a real
        // gesture counts only for an untrusted target. Example: trusted page to untrusted page
        // with no gesture gives true.
        boolean whitelistedNoneChanged = (isWhitelistCurrentUrl != isWhitelistUrlToLoad);
        isUserGesture = whitelistedNoneChanged || (isUserGesture && !isWhitelistUrlToLoad);
        // The tag can only still be set here when the url was not a network url. It is consumed
        // here, and the load is then never blocked.
        if (view != null && view.getTag(2131296405) != null) {
            view.setTag(2131296405, null);
            isUserGesture = false;
        }
        // Blocking needs ad block on, a host that is not whitelisted, and a load counted as a
        // gesture.
        if (shouldBlock(overrideUrl) && isUserGesture) {
            return 1;
        }
        // 3. check if need to ignore redirect
        if (view != null && isResolvedGesture) {
            final String currentHost = UrlCodec.getHost(currentUrl);
            final String nextHost = UrlCodec.getHost(urlToLoad);
            DomainRule rule = hostRules.findRule(currentHost);
            DomainRule nextRule = hostRules.findRule(nextHost);
            if (rule != null
                    && rule.isEnabled()
                    && (nextRule == null || !nextRule.isEnabled())
                    && (rule.getUaProfile() != -1 || rule.isDesktopMode(false))
                    && UrlCodec.getRootDomain(currentHost)
                    .equals(UrlCodec.getRootDomain(overrideUrl))) {
                urlToLoad = currentUrl;
            }
        }
        // Settings are applied only when there is a view.
        if (view != null) {
            applyPageSettings(view, urlToLoad);
            return 2;
        }
        return 0;
    }

    /**
     * Settings go first, then the running load stops, so the new request already uses the settings
     * chosen for this url.
     */
    private void reloadWithUrl(@NonNull AppWebView view,
                               @NonNull String refererUrl) {
        applyPageSettings(view, refererUrl);
        view.stopLoading();
        view.loadUrl(refererUrl);
    }

    /**
     * Global settings always run. applyUserAgent may return early when the host key has not
     * changed. The user scripts and ad-block rules are attached again, so a switch or a list
     * changed since reaches the page.
     */
    @Override
    public void applyPageSettings(@NonNull AppWebView view,
                                  @NonNull String url) {
        applySettings(view);
        applyUserAgent(view, url);
        ExtensionHub.getInstance().attach(view);
        PageInterceptor.getInstance().attach(view);
    }

    /**
     * One-time wiring of a new view. The bridge is added as "via", the name page scripts call,
     * after the three names are removed. The extension and interceptor hooks attach after the
     * bridge, and finishWebViewSetup runs last.
     */
    @Override
    public void setupWebView(@NonNull AppWebView webView) {
        WebViewFixer.applyFixes(webView);
        ViewUtils.prepareWebView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        }
        DimenUtils2.setScrollbarThumb(webView, DimenUtils.getDrawable(webView.getContext(), R.drawable.abc_dialog_padding_top_material));
        // scroll bar size
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final int scrollbarSize = DimenUtils.getDimensionPixelSize(webView.getContext(),
                    R.dimen.abc_ic_menu_share_mtrl_alpha);
            webView.setScrollBarSize(scrollbarSize);
        }
        // handle download.
        webView.setDownloadListener(listener::onDownloadStart);
        // handle long click
        webView.setOnLongClickListener(this::handleLongClick);

        // handle touch event
        webView.setOnTouchListener((view, motionEvent) -> handleTouch(view, motionEvent));

        // Some older platform versions register these interface names on their own.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // add bridge
        webView.addJavascriptInterface(listener.getJsBridge(), "via");
        ExtensionHub.getInstance().attach(webView);
        PageInterceptor.getInstance().attach(webView);
        ViewUtils.finishWebViewSetup(webView);
    }

    /**
     * With no listener this returns false and the default handling proceeds.
     */
    private boolean handleLongClick(@Nullable View view) {
        return listener != null && listener.onLongClick();
    }

    private boolean handleTouch(@Nullable View view, @Nullable MotionEvent e) {
        return listener != null && listener.onViewTouch(view, e);
    }

    /**
     * Checks if the host is in the white list, by this way, we can prevent
     * interception from ad filter.
     *
     * @param url the given url to check.
     * @return true if the host is in the white list.
     */
    public final boolean isWhitelisted(@NonNull String url) {
        final String host = UrlCodec.getHost(url);
        // The named hosts match exactly, so their subdomains are not covered. Local addresses
        // match by prefix, e.g. 192.168.1.5.
        return "forum.softpedia.com".equals(host) ||
                "3g.163.com".equals(host) ||
                "bbs.binmt.cc".equals(host) ||
                host.startsWith("192.168.");
    }

    /**
     * Check if a given url should be blocked.
     *
     * @param url the given url.
     * @return true if the url should be blocked.
     */
    public final boolean shouldBlock(@NonNull String url) {
        // A whitelisted host is never blocked, even when ad block is on.
        return appSettings.getWebConfig().isAdBlockEnabled()
                && !isWhitelisted(url);
    }

    /**
     * Apply web settings.
     *
     * @param webView The WebView to apply the settings
     */
    public final void applySettings(@NonNull final AppWebView webView) {
        // Runs on every navigation, so each switch is set both ways and a disabled option undoes
        // an earlier enable.
        final WebSettings webSettings = webView.getSettings();
        final LocationSettings config = appSettings.getWebConfig();
        // Dark mode needs both night mode and web darkening. ALGORITHMIC_DARKENING is preferred
        // and FORCE_DARK is the fallback. When neither feature is supported, nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean darkModeEnabled = appSettings.isNightMode()
                    && appSettings.isWebDarkeningEnabled();
            if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(webSettings, darkModeEnabled);
            } else if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                WebSettingsCompat.setForceDark(
                        webSettings,
                        darkModeEnabled
                                ? 2
                                : 0);
            }
        }
        webSettings.setSupportMultipleWindows(config.isMultipleWindowsEnabled());
        webSettings.setGeolocationEnabled(config.isGeolocationEnabled());
        // Only called up to API 18.
        if (SystemInfo.sdkVersion <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webSettings.setSavePassword(config.isSavePasswordEnabled());
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Any Throwable is caught and handed to a_2.i, so the remaining settings still apply.
            try {
                webSettings.setSafeBrowsingEnabled(!config.isSafeBrowsingDisabled());
            } catch (Throwable ignored) {
                Timber.i(ignored);
            }
        }
        // Flags 1, 2, 4 and 8 each follow one config switch. An exception skips the remaining
        // flags and the locales, but not the cookie settings below.
        try {
            if (config.isFileDragEnabled()) {
                webView.enableFeature(1);
            } else {
                webView.disableFeature(1);
            }
            if (config.isImageDragEnabled()) {
                webView.enableFeature(2);
            } else {
                webView.disableFeature(2);
            }
            if (config.isTextSelectionEnabled()) {
                webView.enableFeature(4);
            } else {
                webView.disableFeature(4);
            }
            if (config.isPartLayoutEnabled()) {
                webView.enableFeature(8);
            } else {
                webView.disableFeature(8);
            }
            if (appSettings.useAppLanguage()) {
                webView.setAcceptLanguageLocales(TimeUtils.getLocales());
            } else {
                webView.setAcceptLanguageLocales(null);
            }
        } catch (Exception ignored) {
            // ignored
        }
        boolean shouldAcceptCookie = config.isCookieEnabled();
        // CookieManager is process-wide, so this affects every WebView. Third-party cookies are
        // set per view and only allowed when cookies are on at all.
        CookieManager.getInstance().setAcceptCookie(shouldAcceptCookie);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, shouldAcceptCookie && config.isThirdPartyCookieEnabled());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This is also a static switch that covers all WebViews.
            WebView.setWebContentsDebuggingEnabled(config.isDebuggingEnabled());
        }
    }

    /**
     * Apply user agent.
     *
     * @param appWebView the given webView to apply user agent.
     * @param url         the given url will be applied user agent.
     */
    public final void applyUserAgent(@NonNull final AppWebView appWebView,
                                     @Nullable final String url) {
        // the current applied host name is set to tag of WebView.
        final String currentAppliedHost = (String) appWebView.getTag(R.id.web_view_current_host_name);

        final WebSettings webSettings = appWebView.getSettings();
        final LocationSettings commonSettings = appSettings.getWebConfig();
        // Internal pages always get JavaScript and images, the app UA, zoom 100 and a transparent
        // background, whatever the host rules say.
        if (url != null && UrlCodec.isInternalPage(url)) {
            if ("f".equals(currentAppliedHost)) {
                return;
            }
            appWebView.setBackgroundColor(Color.TRANSPARENT);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUserAgentString(appSettings.getUserAgent());
            webSettings.setTextZoom(100);
            appWebView.setTag(R.id.web_view_current_host_name, "f");
            return;
        }
        String newAppliedHost;
        final String hostname = UrlCodec.getHost(url);
        // A rule applies only to a non-empty host and only when it is enabled. Otherwise the
        // defaults apply.
        final DomainRule rule = hostRules.findRule(hostname);
        // determine if we need to apply host rule settings
        if (hostname.length() > 0 &&
                rule != null && rule.isEnabled()) {
            // apply host rule settings
            if (hostname.equals(currentAppliedHost)) {
                return;
            }
            final boolean useDesktopUA = rule.isDesktopMode(commonSettings.isDesktopMode());
            // apply user agent--->
            final int profileId = rule.getUaProfile();
            // A profile of -1000 is replaced by the app default profile. Positive ids come from
            // SettingsCacheManager; 0 or negative ids let the rule resolve from the app UA.
            // Example: -1000 with a default of 3 gives profile 3.
            int realProfileId = profileId == -1000 ?
                    appSettings.getDefaultUaProfile() : profileId;
            String baseUserAgent;
            if (realProfileId > 0) {
                baseUserAgent = SettingsCacheManager.getInstance().getUserAgent(realProfileId);
            } else {
                baseUserAgent = rule.resolveUserAgent(appSettings.getUserAgent());
            }
            // The rule's desktop flag falls back to the global desktop setting.
            baseUserAgent = DefaultChoices.buildUserAgent(realProfileId,
                    baseUserAgent,
                    appSettings.getUserAgentExtra(),
                    useDesktopUA);
            webSettings.setUserAgentString(baseUserAgent);
            // javascript-->
            webSettings.setJavaScriptEnabled(
                    rule.isJavaScriptEnabled(commonSettings.isJavaScriptEnabled())
            );
            // load image---->
            final boolean loadImages = rule.isLoadImagesEnabled(commonSettings.isLoadImagesEnabled());
            // Kept opposite, so network images are either loaded or blocked.
            webSettings.setLoadsImagesAutomatically(loadImages);
            webSettings.setBlockNetworkImage(!loadImages);
            // text zoom--->
            webSettings.setTextZoom(appSettings.getTextZoom());
            newAppliedHost = hostname;
        } else {
            // Reapplied only when the cached key differs, e.g. after leaving a rule host.
            if (appSettings.getDefaultSettingsKey().equals(currentAppliedHost)) {
                return;
            }
            webSettings.setUserAgentString(appSettings.getUserAgent());
            webSettings.setJavaScriptEnabled(commonSettings.isJavaScriptEnabled());
            webSettings.setLoadsImagesAutomatically(commonSettings.isLoadImagesEnabled());
            webSettings.setBlockNetworkImage(!commonSettings.isLoadImagesEnabled());
            webSettings.setTextZoom(appSettings.getTextZoom());
            newAppliedHost = appSettings.getDefaultSettingsKey();
        }
        appWebView.setTag(R.id.web_view_current_host_name, newAppliedHost);
        // Needs night mode and the dark-background setting. This is separate from the darkening in
        // applySettings.
        boolean isDarkModeEnabled = appSettings.isNightMode()
                && appSettings.isDarkBackground();
        appWebView.setBackgroundColor(isDarkModeEnabled ? Color.BLACK : Color.WHITE);
    }

}
