/*
 * Baidu mobile search engine with a fixed search URL template.
 */
package app.core.data.search;

public class BaiduEngine extends SearchEngine {
    @Override
    public String getSearchUrl() {
        return "https://m.baidu.com/s?word=%@";
    }
}
