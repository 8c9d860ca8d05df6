package app.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The internal URL checks Shell dispatches on. */
@RunWith(RobolectricTestRunner.class)
public class UrlSchemeTest {

    @Test
    public void bookmarksUrlCarriesItsFolderAndOnlyThePathPrefixMatches() {
        String url = UrlScheme.makeBookmarksUrl("f1");
        assertEquals("v://bookmarks/?folder=f1", url);
        assertTrue(UrlScheme.isBookmarksUrl(url));
        assertEquals("f1", UrlScheme.extractBookmarkFolder(url));
        // Upper-case scheme and host, no slash before the query, and an extra parameter still
        // yield the folder.
        assertEquals("f2", UrlScheme.extractBookmarkFolder("V://Bookmarks?folder=f2&x=1"));
        // An empty folder gives the bare page address with no slash or query, and that address
        // reads back as having no folder.
        assertEquals("v://bookmarks", UrlScheme.makeBookmarksUrl(""));
        assertNull(UrlScheme.extractBookmarkFolder("v://bookmarks"));
        // A longer word after the prefix is another page.
        assertFalse(UrlScheme.isBookmarksUrl("v://bookmarksx"));
        // The folder parameter is read only from the bookmarks page, not from a web address.
        assertNull(UrlScheme.extractBookmarkFolder("https://a.com/?folder=f1"));
    }

    @Test
    public void otherInternalPagesAndWrappedUrls() {
        assertTrue(UrlScheme.isHistoryUrl("v://history"));
        assertFalse(UrlScheme.isHistoryUrl("v://historyx"));
        assertTrue(UrlScheme.isTranslateUrl(UrlScheme.makeTranslateUrl("hi there")));
        assertEquals("hi there", UrlScheme.extractTranslateText(UrlScheme.makeTranslateUrl("hi there")));
        // The ?, & and = of the wrapped address survive the wrap and come back unchanged.
        String error = UrlScheme.makeErrorUrl("https://a.com/x?y=1&z=2");
        assertTrue(UrlScheme.isErrorUrl(error));
        assertEquals("https://a.com/x?y=1&z=2", UrlScheme.extractErrorUrl(error));
        // Only web addresses are wrapped.
        assertEquals("file:///x", UrlScheme.makeErrorUrl("file:///x"));
    }
}
