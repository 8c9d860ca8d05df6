package app.browser.common.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Names of the languages the app offers.
 */
public final class LabelUtils {
    /** Language tags the app can be shown in. */
    private static final String[] LANGUAGES = {
            "en", "zh-CN", "zh-TW", "ja", "ko", "ru", "es", "fr", "de", "pt-BR", "it", "tr", "vi", "id", "ar"
    };

    private LabelUtils() {
    }

    /** The language's own name for the tag; the fallback for an empty or null tag. */
    public static String getLanguageName(String tag, String fallback) {
        if (tag == null || tag.isEmpty()) {
            return fallback;
        }
        Locale locale = Locale.forLanguageTag(tag);
        String name = locale.getDisplayName(locale);
        if (name.isEmpty()) {
            return tag;
        }
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /** A new mutable map tag -> name of the app's languages. */
    public static Map<String, String> getLanguages() {
        Map<String, String> languages = new HashMap<>();
        for (String tag : LANGUAGES) {
            languages.put(tag, getLanguageName(tag, tag));
        }
        return languages;
    }
}
