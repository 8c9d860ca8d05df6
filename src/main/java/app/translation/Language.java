package app.translation;

/** A language of the translator: its code ("en", "zh_HANT", "auto") and shown name. */
public class Language {
    private final String code;
    private String name;

    public Language(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return code;
    }
}
