/*
 * Supplies a search URL template with "%@" standing for the query.
 */
package app.core.data.search;

public class GoogleEngine extends SearchEngine {
    @Override
    public String getSearchUrl() {
        return "https://www.google.com/search?q=%@";
    }
}
