/*
 * Supplies a mobile search URL template; "%@" marks where the query goes.
 */
package app.core.data.search;

public class HaosouEngine extends SearchEngine {
    @Override
    public String getSearchUrl() {
        return "https://m.so.com/s?q=%@";
    }
}
