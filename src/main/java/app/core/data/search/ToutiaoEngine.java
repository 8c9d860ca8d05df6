/*
 * Supplies a search URL template whose keyword parameter holds the "%@" marker.
 */
package app.core.data.search;

public class ToutiaoEngine extends SearchEngine {
    @Override
    public String getSearchUrl() {
        return "https://so.toutiao.com/search?keyword=%@";
    }
}
