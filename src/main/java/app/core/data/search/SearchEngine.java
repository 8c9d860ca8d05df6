package app.core.data.search;

/** A search engine: a URL template in which "%@" marks the query. */
public abstract class SearchEngine {
    public abstract String getSearchUrl();
}
