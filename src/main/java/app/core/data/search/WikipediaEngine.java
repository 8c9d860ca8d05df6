/*
 * Supplies a mobile encyclopedia search URL template with the query at "%@".
 */
package app.core.data.search;

public class WikipediaEngine extends SearchEngine {
    @Override
    public String getSearchUrl() {
        return "https://en.m.wikipedia.org/w/index.php?search=%@";
    }
}
