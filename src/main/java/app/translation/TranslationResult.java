package app.translation;

/** A translated text and the language of the source (the detected one when it was "auto"). */
public class TranslationResult {
    private final String text;
    private final String sourceLanguage;

    public TranslationResult(String text, String sourceLanguage) {
        this.text = text;
        this.sourceLanguage = sourceLanguage;
    }

    public String getText() {
        return text;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }
}
