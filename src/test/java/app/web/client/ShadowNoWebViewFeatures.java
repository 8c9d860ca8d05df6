package app.web.client;

import androidx.webkit.WebViewFeature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * There is no WebView APK under Robolectric, so it offers no optional WebView feature (androidx
 * otherwise reports the dark-mode features as present and then refuses to set them).
 */
@Implements(WebViewFeature.class)
public class ShadowNoWebViewFeatures {
    @Implementation
    public static boolean isFeatureSupported(String feature) {
        return false;
    }
}
