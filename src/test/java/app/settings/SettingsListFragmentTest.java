/*
 * Covers the toolbar and gesture settings screen and the action picker it opens. The helpers
 * navigate through the browser menu, find picker rows by option id rather than index, return the
 * selected option, and replay a horizontal drag on the preview. The tests check that a picked
 * action is stored and shown preselected in a new shell, and that only a long enough drag opens
 * the picker. They also check that switch rows flip stored booleans. Finally, a picker opened
 * without the disposable flag posts its fragment result only when its confirm button is tapped.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.browser.data.prefs.SettingsStore;
import app.widget.TabBar;
import lib.support.item.OptionItem;
import lib.ui.kit.adapter.MultiTypeAdapter;
import mark.via.Screens;
import mark.via.Shell;

/** Toolbar buttons and gestures (general list row 19) and the action picker. */
@RunWith(RobolectricTestRunner.class)
public class SettingsListFragmentTest {

    /** Browser menu item 31 opens the general list; its row 19 this screen. */
    static SettingsListFragment open(Shell shell) {
        Screens.menu(shell, 31, 1);
        BackupFragment gen = Screens.top(shell);
        // findPosition turns row id 19 into an adapter position, so the lookup goes by id rather
        // than a fixed index.
        Screens.click(gen, gen.listAdapter.findPosition(19));
        return Screens.top(shell);
    }

    /**
     * Scans the picker's adapter items and returns the index of the first OptionItem whose id
     * matches, skipping other row types; it returns -1 when no option has that id.
     */
    static int position(ItemListFragment picker, int id) {
        List<Object> items = ((MultiTypeAdapter) Screens.list(picker).getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof OptionItem && ((OptionItem) items.get(i)).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first OptionItem whose selected field is set, or null when none is; callers read
     * getId() on the result directly.
     */
    static OptionItem selected(ItemListFragment picker) {
        for (Object item : picker.adapter.getItems()) {
            if (item instanceof OptionItem && ((OptionItem) item).selected) {
                return (OptionItem) item;
            }
        }
        return null;
    }

    /** A sideways drag over the preview of the given share of its width. */
    static void slide(View slider, float share) {
        // All three events share one down time and advance 10 ms each, so together they form a
        // single gesture.
        long t = SystemClock.uptimeMillis();
        // The end point is a fraction of the measured width; for example, 0.85 on a 1000 px wide
        // view ends at x = 850, and 0.6 ends at x = 600.
        float to = share * slider.getWidth();
        // Every event sits at y = 10 and the drag starts at x = 0, so the movement is purely
        // horizontal.
        slider.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        slider.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 10, 0));
        slider.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 10, 0));
        // Idling commits any fragment the gesture opened before the caller inspects the top.
        Screens.idle();
    }

    @Test
    public void previewButtonPicksItsActionShownSelectedNextTime() {
        Shell shell = Screens.start();
        SettingsListFragment screen = open(shell);

        // Row 4 holds the toolbar preview, and its second button is found through TabBar's id
        // constant.
        Screens.row(screen, 4).findViewById(TabBar.secondButtonId).performClick();
        Screens.idle();
        ItemListFragment picker = Screens.top(shell);
        // The option is chosen by its id, 7, so the test is tied to the action and not to its
        // place in the list.
        Screens.click(picker, position(picker, 7));

        // A single tap here closes the picker and returns to the same screen instance.
        assertSame(screen, Screens.top(shell));
        assertEquals(7, new SettingsStore(shell).getSecondButtonAction());

        // A new shell rereads storage, so the preselection must come from the stored action and
        // not from leftover fragment state.
        Shell again = Screens.start();
        Screens.row(open(again), 4).findViewById(TabBar.secondButtonId).performClick();
        Screens.idle();
        assertEquals(7, selected(Screens.top(again)).getId());
    }

    @Test
    public void longSlideSetsTheSwipeActionShortSlideNothing() {
        Shell shell = Screens.start();
        SettingsListFragment screen = open(shell);
        View slider = Screens.row(screen, 4).findViewById(SettingsListFragment.OptionsAdapter.sliderId);

        // A drag of 60% of the width opens nothing; the settings screen stays on top.
        slide(slider, 0.6f);
        assertSame(screen, Screens.top(shell));

        // An 85% drag opens the picker for the swipe-right action.
        slide(slider, 0.85f);
        ItemListFragment picker = Screens.top(shell);
        Screens.click(picker, position(picker, 12));
        assertEquals(12, new SettingsStore(shell).getSwipeRightAction());
    }

    @Test
    public void switchRowsAreStored() {
        Shell shell = Screens.start();
        // Both stored values are read first, so each assertion expects the inverse regardless of
        // defaults.
        boolean shown = new SettingsStore(shell).isTitleShown();
        boolean blur = new SettingsStore(shell).isBlurBackground();
        SettingsListFragment screen = open(shell);

        Screens.click(screen, 0);
        Screens.click(screen, 2);
        assertEquals(!shown, new SettingsStore(shell).isTitleShown());
        assertEquals(!blur, new SettingsStore(shell).isBlurBackground());
    }

    @Test
    public void pickerWithoutPreselectionConfirmsWithItsButton() {
        Shell shell = Screens.start();
        final String[] got = new String[1];
        // The listener is registered on the shell's fragment manager before the picker opens, with
        // the shell as lifecycle owner. A one-element array lets the lambda record the id, and -1
        // stands for a result without one.
        shell.getSupportFragmentManager().setFragmentResultListener(ItemListFragment.resultKey, shell,
                (key, result) -> got[0] = String.valueOf(result.getInt("id", -1)));
        // An id of -1 preselects the first option.
        shell.open(ItemListFragment.class, ItemListFragment.createArgs(-1, false));
        Screens.idle();
        ItemListFragment picker = Screens.top(shell);
        assertEquals(0, selected(picker).getId());

        // Without "disposable" a tap only selects.
        Screens.click(picker, position(picker, 14));
        assertSame(picker, Screens.top(shell));
        assertEquals(14, selected(picker).getId());
        // A header row cannot be chosen.
        Screens.click(picker, 1);
        assertEquals(14, selected(picker).getId());
        // Selecting alone has posted no result yet.
        assertFalse(got[0] != null);

        // The confirm button is found by the text of a string resource.
        Screens.tap(picker, picker.getString(2131755053));
        assertEquals("14", got[0]);
        // Once confirmed, the picker is either being removed or already detached, depending on how
        // far its transaction has run.
        assertTrue(picker.isRemoving() || !picker.isAdded());
    }
}
