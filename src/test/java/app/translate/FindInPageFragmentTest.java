/*
 * Opens the find bar through Shell.onMenuResult(11, 1) on a Shell showing a page. The test then
 * feeds match results into Shell.onFindResultReceived as the page would, and checks the count text
 * and its visibility. setUp removes the "FIND_CACHE" entry, so a query kept by an earlier test
 * cannot show up when the bar is reopened. The second test checks the panel's layout params: as
 * Shell opens it, after an animated gravity change, and when added with no arguments.
 */
package app.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.browser.di.AppServices;
import lib.common.ui.cache.CacheManager;
import mark.via.Shell;

/** The find bar as Shell opens it from menu item 11, Shell being its listener. */
@RunWith(RobolectricTestRunner.class)
public class FindInPageFragmentTest {

    @Before
    public void setUp() {
        // The reopen check at the end of the first test depends on this entry starting empty.
        CacheManager.get().remove("FIND_CACHE");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Shell start() {
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        idle();
        // Loads a page URL first, so the bar is opened over a page.
        shell.openUrl("https://a.com/page");
        return shell;
    }

    private static FindInPageFragment openBar(Shell shell) {
        shell.onMenuResult(11, 1);
        idle();
        // Returns null if no fragment is registered under the bar's tag.
        return (FindInPageFragment) shell.getSupportFragmentManager().findFragmentByTag(FindInPageFragment.TAG);
    }

    @Test
    public void searchShowsThePageCountAndNavigatesAndCloses() {
        Shell shell = start();
        FindInPageFragment bar = openBar(shell);
        assertEquals(shell, bar.listener);
        View count = bar.matchCount;

        bar.searchInput.setText("a");
        // The page answers: first of five matches.
        shell.onFindResultReceived(0, 5, true);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1/5", bar.matchCount.getText().toString());

        bar.getView().findViewById(FindBarView.nextId).performClick();
        // Each count change is driven by the reported result, not by the button click, so every
        // click is followed by a matching result.
        shell.onFindResultReceived(1, 5, true);
        assertEquals("2/5", bar.matchCount.getText().toString());
        bar.getView().findViewById(FindBarView.prevId).performClick();
        shell.onFindResultReceived(0, 5, true);
        assertEquals("1/5", bar.matchCount.getText().toString());

        // No match: "0/0"; an answer still counting changes nothing.
        bar.searchInput.setText("zz");
        shell.onFindResultReceived(0, 0, true);
        assertEquals("0/0", bar.matchCount.getText().toString());
        // A result with done false is ignored: 3 of 9 still shows "0/0".
        shell.onFindResultReceived(3, 9, false);
        assertEquals("0/0", bar.matchCount.getText().toString());

        // An empty query hides the count.
        bar.searchInput.setText("");
        // With an empty query the count is hidden even though the result reports five matches.
        shell.onFindResultReceived(0, 5, true);
        assertEquals(View.GONE, count.getVisibility());

        bar.searchInput.setText("a");
        bar.getView().findViewById(FindBarView.closeId).performClick();
        // The idle lets the fragment removal run before the tag lookup.
        idle();
        assertNull(shell.getSupportFragmentManager().findFragmentByTag(FindInPageFragment.TAG));
        // Reopened within three minutes: the last query is back.
        assertEquals("a", openBar(shell).searchInput.getText().toString());
    }

    @Test
    public void panelMovesToTheGravityAskedFor() {
        Shell shell = start();
        FindInPageFragment bar = openBar(shell);
        // Opened by Shell, the panel sits at the bottom and spans the full width.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bar.contentView.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);

        bar.setGravityAnimated(Gravity.TOP);
        // Idling one second lets the animation finish before the params are read; the new gravity
        // is also written back into the arguments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) bar.contentView.getLayoutParams()).gravity);
        assertEquals(Gravity.TOP, bar.getArguments().getInt("gravity"));

        // Without arguments: bottom end, wrap content.
        FindInPageFragment plain = new FindInPageFragment();
        // commitNow creates the view at once, so contentView can be read on the next line.
        shell.getSupportFragmentManager().beginTransaction().add(android.R.id.content, plain).commitNow();
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) plain.contentView.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.END, p.gravity);
        assertEquals(FrameLayout.LayoutParams.WRAP_CONTENT, p.width);
        assertTrue(plain.contentView instanceof FindBarView);
    }
}
