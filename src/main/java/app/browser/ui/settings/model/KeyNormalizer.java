package app.browser.ui.settings.model;

import java.util.Locale;

/** Turns a typed site into the key the site rules are kept under: a lower-case host. */
public class KeyNormalizer {

    public static String normalize(String key) {
        if (key == null) {
            return "";
        }
        String s = key.trim().toLowerCase(Locale.ROOT);
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            s = s.substring(scheme + 3);
        }
        int end = s.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = s.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return s.substring(0, end);
    }
}
