/*
 * Bing search engine with a fixed search URL template.
 */
package app.core.data.search;

public class BingEngine extends SearchEngine {
    @Override
    public String getSearchUrl() {
        return "https://www.bing.com/search?q=%@";
    }
}
