package app.main.filter.result;

/** One entry a query found: its title and address as one line. */
public class SearchResult {
    private final CharSequence text;

    public SearchResult(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
