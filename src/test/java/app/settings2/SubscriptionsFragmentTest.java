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
import app.filter.ui.FilterScreens;
import core.support.filter.model.Subscription;
import mark.via.Shell;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** SET-43, SET-44: filter subscriptions added, updated from a list served on this machine, viewed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsFragmentTest {
    private MockWebServer server;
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
        shell = FilterScreens.start();
        FilterScreens.menu(shell, 28, 2);
        FilterScreens.clickRow(FilterScreens.top(shell), shell.getString(2131755316));
        return FilterScreens.top(shell);
    }

    private void add(SubscriptionsFragment screen, String url) {
        FilterScreens.tap(screen, shell.getString(2131755041));
        FilterScreens.answer(url);
    }

    private static Subscription stored(String url) {
        for (int i = 0; i < 100; i++) {
            FilterScreens.idle();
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
        server.enqueue(new MockResponse().setBody("! Title: Local list\n||ads.example^\nexample.com##.ad\n"));
        String url = server.url("/list.txt").toString();
        SubscriptionsFragment screen = open();

        add(screen, "abc");
        assertEquals(shell.getString(2131755804), ShadowToast.getTextOfLatestToast());
        add(screen, url);
        add(screen, url);
        assertEquals(shell.getString(2131755314), ShadowToast.getTextOfLatestToast());
        assertTrue(FilterScreens.indexOf(screen, url) > 0);

        FilterScreens.longClickRow(screen, url);
        FilterScreens.pick(1);
        assertEquals("/list.txt", server.takeRequest().getPath());
        FilterScreens.idle();

        FilterScreens.back(shell);
        Subscription saved = stored(url);
        assertEquals("Local list", saved.getTitle());
        File list = new File(saved.getPath());
        assertTrue(list.isFile());

        // SET-44: its lines, one row each.
        screen = reopen();
        FilterScreens.longClickRow(screen, "Local list");
        FilterScreens.pick(0);
        PathListFragment lines = FilterScreens.top(shell);
        List<String> rows = FilterScreens.rows(lines);
        assertEquals(3, rows.size());
        assertEquals("||ads.example^", rows.get(1));
        FilterScreens.back(shell);

        FilterScreens.longClickRow(screen, "Local list");
        FilterScreens.pick(4);
        FilterScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FilterScreens.idle();
        assertEquals(-1, FilterScreens.indexOf(screen, "Local list"));
        assertFalse(list.exists());
        FilterScreens.back(shell);
        for (int i = 0; i < 50; i++) {
            FilterScreens.idle();
        }
        for (Subscription s : AppServices.getFilterStore().getSubscriptions()) {
            assertFalse(url.equals(s.getUrl()));
        }
    }

    private SubscriptionsFragment reopen() {
        FilterScreens.clickRow(FilterScreens.top(shell), shell.getString(2131755316));
        return FilterScreens.top(shell);
    }
}
