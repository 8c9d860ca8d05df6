/*
 * Tests the filter subscriptions screen against a MockWebServer that is started before each test
 * and shut down after it, so list URLs point to a local port. open builds a fresh Shell and goes
 * through the settings screen to the subscriptions row. It also sets the shell field that add and
 * reopen use, so it must be called first. Titles come from each list's "! Title:" header and
 * replace the URL in its row. stored polls the filter store because saved subscriptions show up
 * only after main-loop work.
 */
package app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.browser.di.AppServices;
import mark.via.Screens;
import core.support.filter.model.Subscription;
import mark.via.Shell;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Filter subscriptions added, updated from a list served on this machine, viewed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsFragmentTest {
    /**
     * A new server per test, so its request count and queued responses start empty each time.
     */
    private MockWebServer server;
    /**
     * Set by open; add, reopen and the string lookups in the tests all depend on it.
     */
    private Shell shell;

    @Before
    public void serve() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private SubscriptionsFragment open() {
        shell = Screens.start();
        Screens.menu(shell, 28, 2);
        Screens.clickRow(Screens.top(shell), shell.getString(2131755316));
        return Screens.top(shell);
    }

    /**
     * Taps the add action and answers its prompt with the given text; tests check the toast that
     * follows.
     */
    private void add(SubscriptionsFragment screen, String url) {
        Screens.tap(screen, shell.getString(2131755041));
        Screens.answer(url);
    }

    /**
     * Idles up to 100 times, scanning the store after each pass, and returns the first
     * subscription with an equal URL, or null. Callers dereference the result, so a missing
     * subscription fails there.
     */
    private static Subscription stored(String url) {
        for (int i = 0; i < 100; i++) {
            Screens.idle();
            for (Subscription s : AppServices.getFilterStore().getSubscriptions()) {
                if (url.equals(s.getUrl())) {
                    return s;
                }
            }
        }
        return null;
    }

    @Test
    public void addUpdateFromTheLocalServerAndDelete() throws Exception {
        // The body's title line, one network rule and one element rule become the three rows
        // checked further down.
        server.enqueue(new MockResponse().setBody("! Title: Local list\n||ads.example^\nexample.com##.ad\n"));
        String url = server.url("/list.txt").toString();
        SubscriptionsFragment screen = open();

        // "abc" and then a URL added twice each end in a different toast. Afterwards the URL still
        // shows as a row at a positive index.
        add(screen, "abc");
        assertEquals(shell.getString(2131755804), ShadowToast.getTextOfLatestToast());
        add(screen, url);
        add(screen, url);
        assertEquals(shell.getString(2131755314), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.indexOf(screen, url) > 0);

        Screens.longClickRow(screen, url);
        Screens.pick(1);
        // takeRequest blocks until the fetch arrives, so this also waits for the refresh started
        // by menu choice 1 to reach the server.
        assertEquals("/list.txt", server.takeRequest().getPath());
        // The list's own title replaces the URL in its row at once.
        SubscriptionsFragment shown = screen;
        Screens.await(() -> Screens.indexOf(shown, "Local list") > 0);
        assertTrue(Screens.indexOf(screen, "Local list") > 0);

        // The subscription is read from the store only after leaving the screen.
        Screens.back(shell);
        Subscription saved = stored(url);
        assertEquals("Local list", saved.getTitle());
        File list = new File(saved.getPath());
        assertTrue(list.isFile());

        // Its lines, one row each.
        screen = reopen();
        Screens.longClickRow(screen, "Local list");
        Screens.pick(0);
        // Choice 0 lists the stored file one line per row. The three body lines give three rows,
        // and row 1 is the second line.
        PathListFragment lines = Screens.top(shell);
        List<String> rows = Screens.rows(lines);
        assertEquals(3, rows.size());
        assertEquals("||ads.example^", rows.get(1));
        // Clicking row 2 shows that line as the latest message in a dialog, which must be
        // dismissed before going back.
        Screens.click(lines, 2);
        assertEquals("example.com##.ad", Screens.lastMessage());
        Screens.dialog().dismiss();
        Screens.back(shell);

        Screens.longClickRow(screen, "Local list");
        // Choice 4 asks for confirmation; the positive button removes both the row and the
        // downloaded file.
        Screens.pick(4);
        Screens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(-1, Screens.indexOf(screen, "Local list"));
        assertFalse(list.exists());
        Screens.back(shell);
        // Fifty idle passes let the removal reach the store before it is scanned.
        for (int i = 0; i < 50; i++) {
            Screens.idle();
        }
        for (Subscription s : AppServices.getFilterStore().getSubscriptions()) {
            assertFalse(url.equals(s.getUrl()));
        }
    }

    @Test
    public void tapSwitchesAListOffAndRefreshAllFetchesTheOthers() throws Exception {
        // Answers every request, however many arrive, with a title built from its path: "/one.txt"
        // gives "List /one.txt".
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setBody("! Title: List " + request.getPath() + "\n||a.example^\n");
            }
        });
        SubscriptionsFragment screen = open();
        // The two built-in lists are switched off, so only the lists on this machine are fetched.
        Screens.clickRow(screen, "EasyList");
        Screens.clickRow(screen, "EasyPrivacy");
        add(screen, server.url("/one.txt").toString());
        add(screen, server.url("/two.txt").toString());

        // One toast is checked at the start of the refresh, and the await waits for a second toast
        // before any counts are read.
        Screens.tap(screen, shell.getString(2131755794));
        assertTrue(ShadowToast.showedToast(shell.getString(2131755258)));
        Screens.await(() -> shell.getString(2131755795).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly two requests: one per enabled local list, and none for the two switched off.
        assertEquals(2, server.getRequestCount());
        assertTrue(Screens.indexOf(screen, "List /one.txt") > 0);
        assertTrue(Screens.indexOf(screen, "List /two.txt") > 0);
        assertEquals("List /two.txt", stored(server.url("/two.txt").toString()).getTitle());
        // The built-in list must still be in the store, or stored returns null and this line
        // fails.
        assertFalse(stored("https://easylist.to/easylist/easylist.txt").isEnabled());
    }

    /** A list refreshed alone on a freshly opened screen is stored with its new title. */
    @Test
    public void refreshingOneListFromItsMenuIsStored() throws Exception {
        // Responses are served in queue order, so the first refresh gets "First" and the second
        // gets "Second".
        server.enqueue(new MockResponse().setBody("! Title: First\n||a.example^\n"));
        server.enqueue(new MockResponse().setBody("! Title: Second\n||a.example^\n"));
        String url = server.url("/list.txt").toString();
        SubscriptionsFragment screen = open();
        add(screen, url);
        Screens.longClickRow(screen, url);
        Screens.pick(1);
        Screens.await(() -> Screens.indexOf(screen, "First") > 0);
        Screens.back(shell);
        assertEquals("First", stored(url).getTitle());

        // The second refresh runs on a freshly reached screen, not the one that did the first
        // refresh.
        SubscriptionsFragment again = reopen();
        Screens.longClickRow(again, "First");
        Screens.pick(1);
        Screens.await(() -> Screens.indexOf(again, "Second") > 0);
        Screens.back(shell);
        // The new title may reach the store only after leaving the screen, so the store is polled
        // rather than read once.
        Screens.await(() -> "Second".equals(stored(url).getTitle()));
        assertEquals("Second", stored(url).getTitle());
    }

    /**
     * Must be called with the settings screen on top, as after back from the subscriptions screen.
     */
    private SubscriptionsFragment reopen() {
        Screens.clickRow(Screens.top(shell), shell.getString(2131755316));
        return Screens.top(shell);
    }
}
