package app.browser.settings.items;

import java.util.Locale;

/**
 * Header of the about screen: app icon, name, version and a link text under them.
 */
public class AboutItem {
    public final String appName;
    public final String version;
    public final Locale locale;
    public final String linkText;
    public final int iconRes;

    public AboutItem(String appName, String version, Locale locale, String linkText, int iconRes) {
        this.appName = appName;
        this.version = version;
        this.locale = locale;
        this.linkText = linkText;
        this.iconRes = iconRes;
    }
}
