/*
 * Supplies a mobile search URL template whose keyword parameter holds "%@".
 */
package app.core.data.search;

public class SogouEngine extends SearchEngine {
    @Override
    public String getSearchUrl() {
        return "https://m.sogou.com/web/searchList.jsp?keyword=%@";
    }
}
