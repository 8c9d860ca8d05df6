/*
 * Supplies a mobile search URL template that carries the query at "%@".
 */
package app.core.data.search;

public class ShenmaEngine extends SearchEngine {
    @Override
    public String getSearchUrl() {
        return "https://m.sm.cn/s?q=%@";
    }
}
