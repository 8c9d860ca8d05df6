/*
 * Tests the address overlay, UrlInputFragment, inside a Shell activity built by Robolectric. The
 * helpers mark the agreement accepted, build the activity, optionally open a URL, and then tap the
 * toolbar title to open the overlay after a second of looper time; Enter is sent as a key-up
 * event. top() reads the fragment in android.R.id.content, which is null once the overlay has
 * closed. Suggestion checks poll the overlay's queryResults while idling the looper, because
 * results arrive from background work after a delay. setUp removes the overlay's cached draft so
 * one test's draft cannot prefill another, and tearDown stops the local suggestion server when a
 * test started one.
 */
package app.browser.urlbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.browser.data.prefs.SettingsStore;
import app.browser.data.suggest.Suggestion;
import app.browser.di.AppServices;
import app.widget.ToolbarView;
import lang.server.LanguageServer;
import lib.common.ui.cache.CacheManager;
import lib.support.core.text.UrlCodec;
import mark.via.Shell;

/** The address overlay as Shell opens it from the toolbar title. */
@RunWith(RobolectricTestRunner.class)
public class UrlInputFragmentTest {
    private LanguageServer server;

    @Before
    public void setUp() {
        CacheManager.get().remove("URL_INPUT_CACHE");
    }

    @After
    public void tearDown() {
        // Only the suggestions test creates a server; the other tests leave the field null.
        if (server != null) {
            server.stop();
        }
    }

    private static void idle() {
        // Runs only tasks already due, unlike idleFor, which also advances the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Shell start(String url) {
        // Agreement state 1 is set before the activity is built so Shell starts past the agreement
        // screen.
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        idle();
        if (url != null) {
            shell.openUrl(url);
        }
        return shell;
    }

    private static Fragment top(Shell shell) {
        return shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static UrlInputFragment openInput(Shell shell) {
        // The toolbar ignores a second tap within its debounce interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shell.toolbarView.findViewById(ToolbarView.titleId).performClick();
        idle();
        // The cast throws if the overlay is not the top fragment, so a missed tap shows up here.
        return (UrlInputFragment) top(shell);
    }

    private static void enter(UrlInputFragment input) {
        // A single ACTION_UP event is sent; the assertions rely on the field acting on key-up.
        input.urlEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** Types the text and waits (debounce and io) until the rows shown satisfy {@code done}. */
    private static List<String> typeAndWait(UrlInputFragment input, String text,
                                            java.util.function.Predicate<List<String>> done) {
        input.urlEditText.setText(text);
        // The deadline is three seconds of wall-clock time and the loop runs at least once; on
        // timeout the last rows seen are returned, so the caller's assertions report the failure.
        long end = System.currentTimeMillis() + 3000;
        List<String> urls = new ArrayList<>();
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
            urls.clear();
            for (Suggestion s : input.queryResults) {
                urls.add(s.getType() + ":" + s.getUrl());
            }
        } while (!done.test(urls) && System.currentTimeMillis() < end);
        return urls;
    }

    @Test
    public void typedTextOpensAsSearchOrAddressAndUnchangedTextSendsNothing() {
        Shell shell = start("https://a.com/x");
        UrlInputFragment input = openInput(shell);
        // The overlay opens with the current address in the field.
        assertEquals("https://a.com/x", input.urlEditText.getText().toString());

        input.urlEditText.setText("abc");
        enter(input);
        assertNull(top(shell));
        // "abc" is expected to open as a search: the expected address is built from it with the
        // configured search URL, and the toolbar title shows the same string.
        String search = UrlCodec.toUrl("abc", AppServices.getSettings().getSearchUrl());
        assertTrue(search.contains("abc"));
        assertEquals(search, shell.currentUrl);
        assertEquals(search, shell.toolbarView.titleView.getText().toString());

        input = openInput(shell);
        input.urlEditText.setText("b.com");
        enter(input);
        assertEquals("https://b.com", shell.currentUrl);

        // Enter on the text as it opened: no "input", the overlay just closes.
        input = openInput(shell);
        // Enter on the text the overlay opened with closes the overlay and leaves the address
        // unchanged.
        enter(input);
        assertNull(top(shell));
        assertEquals("https://b.com", shell.currentUrl);
    }

    @Test
    public void tapOutsideKeepsTheDraftForTheSameAddressOnly() {
        Shell shell = start("https://a.com/x");
        UrlInputFragment input = openInput(shell);
        input.urlEditText.setText("draft text");
        // A tap on the root layout, outside the field, closes the overlay without opening the
        // draft.
        input.rootLayout.performClick();
        idle();
        assertNull(top(shell));
        assertEquals("https://a.com/x", shell.currentUrl);

        // Reopening on the same address brings the draft back.
        assertEquals("draft text", openInput(shell).urlEditText.getText().toString());
        shell.onBackPressed();
        idle();

        shell.openUrl("https://c.com/");
        // After a new address is opened, the field shows that address instead of the old draft.
        assertEquals("https://c.com/", openInput(shell).urlEditText.getText().toString());
    }

    @Test
    public void suggestionsComeFromHistoryBookmarksAndTheSuggestionService() throws Exception {
        // Local server answering suggestion queries from a small word list; tearDown stops it.
        server = new LanguageServer().addWord("en", "example", "fr", "exemple").addWord("en", "exam", "fr", "test");
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        // Points the suggestion URL at the local server, committed synchronously before the shell
        // is started.
        context.getSharedPreferences(SettingsStore.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("suggest_url", server.getSuggestUrl()).commit();
        // Of the two history entries only the first matches "exam"; the bookmark below matches
        // through its title.
        AppServices.getBookmarkRepository().addHistory("https://example.org/a", "Example A");
        AppServices.getBookmarkRepository().addHistory("https://other.net/", "Other");
        app.browser.data.bookmark.Bookmark bookmark = new app.browser.data.bookmark.Bookmark();
        bookmark.setId("b1");
        bookmark.setTitle("Exams board");
        bookmark.setUrl("https://board.edu/");
        bookmark.setFolderId("");
        AppServices.getBookmarkDataSource().insertBookmark(bookmark);

        Shell shell = start("https://a.com/x");
        UrlInputFragment input = openInput(shell);
        // Waits until at least four rows arrive, enough for history, bookmark and the server's
        // words.
        List<String> rows = typeAndWait(input, "exam", r -> r.size() >= 4);
        // History, then bookmarks, then the suggestion service's words as searches.
        assertEquals("1:https://example.org/a", rows.get(0));
        // Type 2 marks the bookmark row.
        assertEquals("2:https://board.edu/", rows.get(1));
        assertEquals(4, rows.size());
        // Type 8 rows are searches built from the server's words, "example" before "exam".
        assertTrue(rows.get(2).startsWith("8:") && rows.get(2).contains("example"));
        assertTrue(rows.get(3).startsWith("8:") && rows.get(3).contains("exam"));
        assertEquals(4, input.queryList.getAdapter().getItemCount());

        // An empty query brings nothing: the rows stay as they were.
        assertEquals(rows, typeAndWait(input, "", r -> false));

        // The arrow fills the field without sending it.
        input.queryList.measure(0, 0);
        // Lays out the list so a view holder exists at position 0; the preceding measure uses
        // UNSPECIFIED specs.
        input.queryList.layout(0, 0, 1000, 2000);
        input.queryList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.cocos.service.R.id.browser_actions_context_menu_item_image_view).performClick();
        idle();
        // The arrow copies the row's URL into the field and the overlay stays on top, so nothing
        // was opened.
        assertEquals("https://example.org/a", input.urlEditText.getText().toString());
        assertEquals(input, top(shell));

        // A tap on a row opens it.
        rows = typeAndWait(input, "other", r -> r.size() == 1 && r.get(0).contains("other"));
        // Only the history entry on the other site matches "other".
        assertEquals(1, rows.size());
        input.queryList.measure(0, 0);
        input.queryList.layout(0, 0, 1000, 2000);
        input.queryList.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // A tap on the row opens its URL.
        assertEquals("https://other.net/", shell.currentUrl);
    }

    @Test
    public void switchingTheSearchEngineStoresItAndSendsTheUnchangedText() {
        Shell shell = start(null);
        // Plain text opened directly is expected to become a search, and firstSearch keeps that
        // URL for comparison after the engine changes.
        shell.openUrl("abc");
        String firstSearch = shell.currentUrl;
        int engine = AppServices.getSettings().getSearchEngine();

        UrlInputFragment input = openInput(shell);
        // The field shows the typed text "abc", not the search URL it opened as.
        assertEquals("abc", input.urlEditText.getText().toString());
        input.pickerBtn.performClick();
        idle();
        ListView list = popupList();
        int current = list.getCheckedItemPosition();
        // Any row other than the checked one: 1 when the checked row is 0, otherwise 0.
        int other = current == 0 ? 1 : 0;
        // Picking the current engine changes nothing.
        list.performItemClick(list.getAdapter().getView(current, null, list), current, current);
        idle();
        // Picking the engine already checked leaves the stored engine as it was.
        assertEquals(engine, AppServices.getSettings().getSearchEngine());

        input.pickerBtn.performClick();
        idle();
        list = popupList();
        list.performItemClick(list.getAdapter().getView(other, null, list), other, other);
        idle();
        // Picking another row stores a different engine.
        assertNotEquals(engine, AppServices.getSettings().getSearchEngine());

        enter(input);
        assertNull(top(shell));
        assertNotEquals(firstSearch, shell.currentUrl);
        // Enter on the unchanged "abc" now searches again with the new engine's search URL, unlike
        // the unchanged-text case in the first test, where the overlay only closed.
        assertEquals(UrlCodec.toUrl("abc", AppServices.getSettings().getSearchUrl()), shell.currentUrl);
    }

    private static ListView popupList() {
        // Finds the list inside the popup window most recently shown in the application.
        return findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    /**
     * Depth-first search returning the first ListView in the view tree, or null when there is
     * none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theEditorSendsOrHandsBackTheText() {
        Shell shell = start("https://a.com/x");
        UrlInputFragment input = openInput(shell);
        input.urlEditText.setText("https://a.com/xyz");
        // Selection 2 to 5 is expected to carry over into the editor.
        input.urlEditText.setSelection(2, 5);
        input.browseBtn.performClick();
        idle();
        UrlEditorFragment editor = (UrlEditorFragment) top(shell);
        assertEquals("https://a.com/xyz", editor.editText.getText().toString());
        assertEquals(2, editor.editText.getSelectionStart());
        assertEquals(5, editor.editText.getSelectionEnd());

        // Back: the text goes into the field with the selection, nothing is opened.
        editor.editText.setText("https://d.com/long");
        editor.editText.setSelection(8, 13);
        // finish(false) hands the text and selection back to the field without opening anything,
        // so the current address stays the same.
        editor.finish(false);
        idle();
        assertEquals(input, top(shell));
        assertEquals("https://d.com/long", input.urlEditText.getText().toString());
        assertEquals(8, input.urlEditText.getSelectionStart());
        assertEquals(13, input.urlEditText.getSelectionEnd());
        assertEquals("https://a.com/x", shell.currentUrl);

        // Go: opened at once.
        input.browseBtn.performClick();
        idle();
        editor = (UrlEditorFragment) top(shell);
        editor.editText.setText("https://e.com/");
        // finish(true) opens the text at once and closes the overlay as well.
        editor.finish(true);
        idle();
        assertNull(top(shell));
        assertEquals("https://e.com/", shell.currentUrl);
        // The activity itself stays open after both fragments close.
        assertFalse(shell.isFinishing());
    }
}
