/*
 * An immutable row for the address-bar suggestion list. The type constants are single bits, so
 * SuggestionRepository can combine them into a mode mask and test them with &.
 */
package app.browser.data.suggest;

/** One row under the address bar. Types: 1 history, 2 bookmark, 4 open tab, 8 search suggestion. */
public class Suggestion {
    /**
     * Types are powers of two, so a mode mask of 1 | 2 = 3 asks for history and bookmarks but no
     * tabs or search suggestions.
     */
    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_BOOKMARK = 2;
    public static final int TYPE_TAB = 4;
    public static final int TYPE_SEARCH = 8;

    private final String title;
    private final String subtitle;
    private final String url;
    private final int type;
    /**
     * SuggestionRepository passes 0 here for every row it builds.
     */
    private final int tabId;

    public Suggestion(String title, String subtitle, String url, int type, int tabId) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.type = type;
        this.tabId = tabId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getTabId() {
        return tabId;
    }
}
