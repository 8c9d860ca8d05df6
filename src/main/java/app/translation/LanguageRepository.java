package app.translation;

import java.util.ArrayList;
import java.util.List;

/** The translator's languages (local lists) and the translation call (to the translation service). */
public class LanguageRepository {
    private final List<Language> sourceLanguages = new ArrayList<>();
    private final List<Language> targetLanguages = new ArrayList<>();

    public LanguageRepository(LocaleLanguages names) {
        for (String code : LocaleLanguages.CODES) {
            Language language = new Language(code, names.nameOf(code));
            sourceLanguages.add(language);
            if (!"auto".equals(code)) {
                targetLanguages.add(language);
            }
        }
    }

    /** The source language with that code (also "auto"); "auto" for an unknown code. */
    public Language findSourceLanguage(String code) {
        for (Language language : sourceLanguages) {
            if (language.getCode().equals(code)) {
                return language;
            }
        }
        return sourceLanguages.get(0);
    }

    /** The target language with that code; English for an unknown code. */
    public Language findTargetLanguage(String code) {
        for (Language language : targetLanguages) {
            if (language.getCode().equals(code)) {
                return language;
            }
        }
        return targetLanguages.get(0);
    }

    public List<Language> getSourceLanguages() {
        return sourceLanguages;
    }

    public List<Language> getTargetLanguages() {
        return targetLanguages;
    }

    /** Translates through the translation service (blocking); null when it gives no answer. */
    public TranslationResult translate(String query, String from, String to) {
        return TranslationClient.get().translate(query, from, to);
    }
}
