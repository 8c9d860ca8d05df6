/*
 * Supplies a touch search URL template whose text parameter holds "%@".
 */
package app.core.data.search;

public class YandexEngine extends SearchEngine {
    @Override
    public String getSearchUrl() {
        return "https://yandex.com/search/touch/?text=%@";
    }
}
