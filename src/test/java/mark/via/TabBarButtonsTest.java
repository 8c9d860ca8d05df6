/*
 * Checks the tab bar's Back, Forward, Home and tab count buttons, the Home page setting, and the
 * stored long press and slide actions, by clicking or dragging on a started Shell and reading
 * currentUrl, the toolbar, the top screen and written files. Page history is pushed into the
 * shadow page view by hand, and the tests call the web view client's doUpdateVisitedHistory
 * themselves after each move, before reading currentUrl. Buttons are clicked through tap, which
 * advances the clock first so two taps on one button are not taken as a double tap.
 */
package mark.via;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import app.browser.di.AppServices;
import app.translate.FindInPageFragment;
import app.widget.TabBar;
import h.a.tabs.TabsFragment;
import h.a.v.TabManagerFragment;

/** The tab bar's Back, Forward, Home and tab count, the Home page setting, and its long presses and slides. */
@RunWith(RobolectricTestRunner.class)
public class TabBarButtonsTest {

    /** A tap after the bar's double-tap interval (the clock stands still otherwise). */
    private static void tap(Shell shell, int id) {
        // 600 ms lies past the interval; without it, two taps in one test would land at the same
        // instant.
        SystemClock.sleep(600);
        shell.findViewById(id).performClick();
        Screens.idle();
    }

    /** Shell on https://a.example/, then a link to http://b.example/ that the page view reports. */
    private static Shell onTwoPages() {
        Shell shell = Screens.start();
        ShadowWebView page = shadowOf(shell.webView);
        shell.openUrl("https://a.example/");
        // Two history entries give Back somewhere to go, and reporting b.example makes it Shell's
        // current page.
        page.pushEntryToHistory("https://a.example/");
        page.pushEntryToHistory("http://b.example/");
        shell.webViewClient.doUpdateVisitedHistory(shell.webView, "http://b.example/", false);
        return shell;
    }

    /** The page view reports where Back or Forward took it, as a device's does. */
    private static void reported(Shell shell) {
        // Reports whatever URL the page view holds after Back or Forward moved it.
        shell.webViewClient.doUpdateVisitedHistory(shell.webView, shell.webView.getUrl(), false);
    }

    @Test
    public void linkBackAndForwardMoveThroughThePagesAndTheToolbarFollows() {
        Shell shell = onTwoPages();
        assertEquals("http://b.example/", shell.currentUrl);
        assertEquals("http://b.example/", shell.toolbarView.titleView.getText().toString());
        // b.example is plain http, so the toolbar marks no secure connection; after Back, https
        // a.example sets it.
        assertFalse(shell.toolbarView.secureConnection);

        tap(shell, TabBar.firstButtonId);
        reported(shell);
        assertEquals("https://a.example/", shell.currentUrl);
        assertTrue(shell.toolbarView.secureConnection);
        assertFalse(shell.isFinishing());

        tap(shell, TabBar.secondButtonId);
        reported(shell);
        assertEquals("http://b.example/", shell.currentUrl);
    }

    @Test
    public void backClosesTheScreenOverThePageThenLeavesFromTheFirstPage() {
        Shell shell = Screens.start();
        shell.openUrl("https://a.example/");
        Screens.menu(shell, 2, 1);
        assertTrue(Screens.top(shell) instanceof TabsFragment);

        // The first Back pops the tabs screen; with no screen left and no history pushed, the
        // second Back finishes Shell.
        shell.onBackPressed();
        Screens.idle();
        assertNull(Screens.top(shell));
        assertFalse(shell.isFinishing());

        shell.onBackPressed();
        assertTrue(shell.isFinishing());
    }

    @Test
    public void homeOpensTheHomePageSetAndAFreshStartLoadsIt() {
        AppServices.getSettings().setHomePage("https://home.example/");
        Shell shell = Screens.start();
        assertEquals("https://home.example/", shadowOf(shell.webView).getLastLoadedUrl());

        shell.openUrl("https://a.example/");
        tap(shell, TabBar.thirdButtonId);
        assertEquals("https://home.example/", shell.currentUrl);

        // "about:home" clears currentUrl to an empty string, shows a string resource as the title
        // and makes the page view INVISIBLE; "about:bookmarks" opens the tabs screen instead.
        AppServices.getSettings().setHomePage("about:home");
        tap(shell, TabBar.thirdButtonId);
        assertEquals("", shell.currentUrl);
        assertEquals(shell.getString(0x7f100159), shell.toolbarView.titleView.getText().toString());
        assertEquals(View.INVISIBLE, shell.webView.getVisibility());

        AppServices.getSettings().setHomePage("about:bookmarks");
        tap(shell, TabBar.thirdButtonId);
        assertTrue(Screens.top(shell) instanceof TabsFragment);
    }

    @Test
    public void tabCountOpensTheTabsScreen() {
        Shell shell = Screens.start();
        tap(shell, TabBar.counterId);
        assertTrue(Screens.top(shell) instanceof TabManagerFragment);
    }

    @Test
    public void longPressAndSlidePastTheThresholdRunTheirStoredActions() {
        // Both actions are stored before start so Shell reads them when it builds the tab bar; the
        // long press then opens find in page, found by its tag.
        AppServices.getSettings().setFirstButtonAction(14);
        AppServices.getSettings().setSwipeRightAction(20);
        Shell shell = Screens.start();
        shell.findViewById(TabBar.firstButtonId).performLongClick();
        Screens.idle();
        assertNotNull(shell.getSupportFragmentManager().findFragmentByTag(FindInPageFragment.TAG));

        File pictures = shell.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // A slide over 60% of the width writes no picture, while 90% writes one, so the threshold
        // lies between the two shares.
        slide(shell, 0.6f);
        assertEquals(0, pictures.listFiles().length);
        slide(shell, 0.9f);
        assertEquals(1, pictures.listFiles().length);
    }

    /** Drags the tab bar's slider to the right by a share of its width. */
    private static void slide(Shell shell, float share) {
        // The slider is the tab bar's parent view; all events share one timestamp and a fixed y of
        // 10.
        View slider = (View) shell.tabBar.getParent();
        float x = share * slider.getWidth();
        long t = SystemClock.uptimeMillis();
        // Down at x 1, a move to the midpoint, a move to the target x, then up there, so the
        // slider sees a full drag of the chosen share.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x / 2, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
        Screens.idle();
    }
}
