/*
 * Applies the proxy settings to the WebView proxy override. The URL, rules and mode come from a
 * ProxyState over the app's settings file. connect sets the override and disconnect clears it.
 * Both return at once when the WebView lacks proxy override support.
 */
package app.common.proxy;

import android.content.Context;

import androidx.webkit.ProxyConfig;
import androidx.webkit.ProxyController;
import androidx.webkit.WebViewFeature;

import app.browser.data.prefs.SettingsStore;

/** Applies the proxy settings to the WebViews through the WebView proxy override. */
public class ProxyProvider {
    private final ProxyState state;

    public ProxyProvider(Context context) {
        this.state = new ProxyState(context.getApplicationContext()
                .getSharedPreferences(SettingsStore.PREFS_NAME, Context.MODE_PRIVATE));
    }

    public ProxyState getState() {
        return state;
    }

    public boolean isSupported() {
        return WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE);
    }

    public boolean canReverse() {
        return WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE_REVERSE_BYPASS);
    }

    /** Routes the WebViews through the proxy URL with the rules of the state. */
    public void connect() {
        String url = state.getUrl();
        // An empty URL returns without touching an override that is already set.
        if (!isSupported() || url == null || url.isEmpty()) {
            return;
        }
        ProxyConfig.Builder builder = new ProxyConfig.Builder().addProxyRule(url);
        // In normal mode the rules are sites that skip the proxy. In proxy mode they are added
        // only with reverse bypass support, where they name the sites that use it. Without that
        // support, proxy mode sends every site through the proxy.
        if (!state.isProxyMode() || canReverse()) {
            for (String rule : state.getRules()) {
                builder.addBypassRule(rule);
            }
        }
        if (state.isProxyMode() && canReverse()) {
            builder.setReverseBypassEnabled(true);
        }
        // Runnable::run runs the empty completion callback on whichever thread reports completion.
        ProxyController.getInstance().setProxyOverride(builder.build(), Runnable::run, () -> { });
    }

    public void disconnect() {
        if (!isSupported()) {
            return;
        }
        ProxyController.getInstance().clearProxyOverride(Runnable::run, () -> { });
    }
}
