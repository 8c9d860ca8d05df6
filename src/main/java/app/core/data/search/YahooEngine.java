/*
 * Supplies a search URL template whose "p" parameter holds the "%@" query.
 */
package app.core.data.search;

public class YahooEngine extends SearchEngine {
    @Override
    public String getSearchUrl() {
        return "https://search.yahoo.com/search?p=%@";
    }
}
