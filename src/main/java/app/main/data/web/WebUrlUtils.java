package app.main.data.web;

import android.content.Context;

import lib.support.core.text.UrlCodec;

/**
 * Tells the app's own pages from web pages.
 */
public class WebUrlUtils {

    /**
     * True for a page the app shows itself rather than a web page: no URL, an internal about: or
     * v:// page, or a file of the app (its assets or its data folder).
     */
    public static boolean isAppPage(Context context, String url) {
        if (url == null || url.isEmpty() || UrlCodec.isInternalUrl(url)) {
            return true;
        }
        return url.startsWith("file:///android_asset/")
                || url.startsWith("file://" + context.getApplicationInfo().dataDir);
    }

    public static boolean isSpecialUrl(Context context, String url) {
        return isAppPage(context, url);
    }

    public static boolean isTrustedUrl(Context context, String url) {
        return isAppPage(context, url);
    }
}
