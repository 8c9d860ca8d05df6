package app.translation;

import java.util.Locale;

/** The names of the translator's languages, shown in one locale. */
public class LocaleLanguages {
    /** The codes the translator takes, "auto" (detect) first. */
    static final String[] CODES = {"auto", "en", "zh", "zh_HANT", "ja", "ko", "fr", "de", "es", "it", "pt",
            "ru", "ar", "hi", "th", "vi", "id", "ms", "tr", "nl", "pl", "uk", "sv", "el", "he"};

    private final Locale locale;

    public LocaleLanguages(Locale locale) {
        this.locale = locale;
    }

    /** The name of the language in this locale; the code itself for "auto". */
    String nameOf(String code) {
        if ("auto".equals(code)) {
            return code;
        }
        Locale language = "zh_HANT".equals(code) ? Locale.forLanguageTag("zh-Hant") : new Locale(code);
        String name = "zh_HANT".equals(code) ? language.getDisplayName(locale) : language.getDisplayLanguage(locale);
        return name.isEmpty() ? code : name;
    }
}
