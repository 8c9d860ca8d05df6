package app.core.data.search;

/** A user-added engine: the template is the given string. */
public class CustomEngine extends SearchEngine {
    private final String searchUrl;

    public CustomEngine(String dataRegxUrl) {
        this.searchUrl = dataRegxUrl;
    }

    @Override
    public String getSearchUrl() {
        return searchUrl;
    }
}
