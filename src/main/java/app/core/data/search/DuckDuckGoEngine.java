/*
 * Supplies a search URL template whose query parameter takes the query at "%@".
 */
package app.core.data.search;

public class DuckDuckGoEngine extends SearchEngine {
    @Override
    public String getSearchUrl() {
        return "https://duckduckgo.com/?q=%@";
    }
}
