/*
 * Opens BrowserMenuDialog on a Shell started by Screens and reads what it posts under the
 * "menu_result" fragment result key. setUp stores a menu order listing id 2 twice before the shell
 * starts. The grid test checks two spans, ten entries and ids 1 to 7 each present, with id 2
 * appearing once. A tap posts the item id with flags 1, a long press flags 2, and a dismiss posts
 * id 0 with flags 0. The last two tests drive menu items 19 and 27 through Screens helpers and
 * check the checked state of their cells before and after a pick on the screen each opens.
 */
package app.browser.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.browser.items.BrowserMenuItem;
import mark.via.Screens;
import mark.via.Shell;

/** The menu grid reports the picked item with its state, and a cell shows what its screen sets. */
@RunWith(RobolectricTestRunner.class)
public class BrowserMenuDialogTest {

    private Shell shell;
    private Bundle result;

    @Before
    public void setUp() {
        // The order is committed synchronously before Screens.start so it is stored before the
        // shell starts.
        Context context = RuntimeEnvironment.getApplication();
        // A stored order with a duplicate id.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("menu_item_ids", "1,2,2,3,4,5,6,7").commit();
        shell = Screens.start();
        shell.getSupportFragmentManager().setFragmentResultListener("menu_result", shell,
                (key, bundle) -> result = bundle);
    }

    /**
     * Shows the dialog for a fixed URL and title at the bottom, then idles so its grid is laid out
     * before cells are looked up.
     */
    private BrowserMenuDialog open() {
        BrowserMenuDialog dialog = BrowserMenuDialog.newInstance("https://a.com/x", "A", -1, Gravity.BOTTOM);
        dialog.show(shell.getSupportFragmentManager(), "menu");
        Screens.idle();
        return dialog;
    }

    private View cell(BrowserMenuDialog dialog, int id) {
        // Finds the cell by item id rather than by position, and fails at once if that position
        // has no bound view holder.
        RecyclerView.ViewHolder holder = dialog.recyclerView.findViewHolderForAdapterPosition(dialog.indexOfItemId(id));
        assertNotNull(holder);
        return holder.itemView;
    }

    @Test
    public void sevenItemsFillTwoRowsEachIdOnce() {
        BrowserMenuDialog dialog = open();
        assertEquals(2, ((GridLayoutManager) dialog.recyclerView.getLayoutManager()).getSpanCount());
        // Seven distinct stored ids yield ten entries; only the count is checked here, and the
        // loop below checks id 2 appears once despite being stored twice.
        assertEquals(10, dialog.items.size());
        int twos = 0;
        for (BrowserMenuItem item : dialog.items) {
            if (item.getId() == 2) {
                twos++;
            }
        }
        assertEquals(1, twos);
        for (int id = 1; id <= 7; id++) {
            assertTrue("id " + id, dialog.indexOfItemId(id) >= 0);
        }
    }

    @Test
    public void tapReportsIdAndFlags() {
        BrowserMenuDialog dialog = open();
        cell(dialog, 2).performClick();
        Screens.idle();
        assertEquals(2, result.getInt("id"));
        // A tap reports flags 1.
        assertEquals(1, result.getInt("flags"));
    }

    @Test
    public void longPressAndDismiss() {
        BrowserMenuDialog dialog = open();
        cell(dialog, 2).performLongClick();
        Screens.idle();
        assertEquals(2, result.getInt("id"));
        // A long press reports flags 2.
        assertEquals(2, result.getInt("flags"));

        // Reopening and dismissing overwrites the result with id 0 and flags 0.
        dialog = open();
        dialog.dismiss();
        Screens.idle();
        assertEquals(0, result.getInt("id"));
        assertEquals(0, result.getInt("flags"));
    }

    @Test
    public void agentCellIsCheckedWhileAnAgentOtherThanTheSystemsIsChosen() {
        // A second shell started inside the test; the setUp shell is not used here.
        Shell other = Screens.start();
        assertFalse(Screens.checked(other, 19));
        Screens.menu(other, 19, 1);
        Screens.click(Screens.top(other), 1);
        assertTrue(Screens.checked(other, 19));
    }

    @Test
    public void scriptsCellShowsTheScriptsSwitch() {
        // One parsed user script is stored before the shell starts, so the scripts cell starts
        // checked.
        app.browser.di.AppServices.getInstance().getScriptDao().insert(kit.core.userscript.data.entity.ParsedScript
                .parse("// ==UserScript==\n// @name One\n// @match https://*/*\n// ==/UserScript==\n", null));
        Shell other = Screens.start();
        assertTrue(Screens.checked(other, 27));
        // Opens item 27 with value 2, the same value a long press reports above, and the script
        // list becomes the top fragment.
        Screens.menu(other, 27, 2);
        app.userscript.ScriptListFragment scripts = Screens.top(other);
        // Waits for the script list to fill, since it loads after the fragment appears.
        Screens.await(() -> !scripts.scripts.isEmpty());
        Screens.click(scripts, 0);
        assertFalse(Screens.checked(other, 27));
    }
}
