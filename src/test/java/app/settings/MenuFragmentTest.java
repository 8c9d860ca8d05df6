/*
 * Robolectric test for the menu editor at menu item 35. Tapping a cell toggles it in the stored
 * menu ids, and move() reorders it. A fresh Shell must show the same order, with removed cells
 * last, and the browser menu dialog must list only the cells still chosen.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.browser.core.menu.MenuFragment;
import app.browser.data.prefs.SettingsStore;
import app.browser.menu.BrowserMenuWrapper;
import mark.via.Screens;
import mark.via.Shell;

/** Choosing and ordering the browser menu's cells (menu item 35). */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    /**
     * Boxes the stored int array into a list so that contains and get can be used.
     */
    private static List<Integer> ids(int[] array) {
        List<Integer> list = new ArrayList<>();
        for (int id : array) {
            list.add(id);
        }
        return list;
    }

    @Test
    public void removingAndMovingCellsChangesTheStoredMenu() {
        Shell shell = Screens.start();
        Screens.menu(shell, 35, 1);
        MenuFragment screen = Screens.top(shell);

        // The editor lists 34 cells, and ids 21 and 22 are never among them.
        assertEquals(34, screen.items.size());
        for (BrowserMenuWrapper item : screen.items) {
            assertFalse(item.getId() == 21 || item.getId() == 22);
        }

        int first = screen.items.get(0).getId();
        int second = screen.items.get(1).getId();
        Screens.click(screen, 0);
        assertFalse(ids(new SettingsStore(shell).getMenuItemIds()).contains(first));

        // The removed cell stays at screen position 0 but is gone from the stored ids. Moving
        // position 1 to 5 therefore puts it at stored index 4 of the 33 ids.
        screen.move(1, 5);
        List<Integer> stored = ids(new SettingsStore(shell).getMenuItemIds());
        assertEquals(33, stored.size());
        assertEquals(second, (int) stored.get(4));

        // Tapping the removed cell again adds it back.
        Screens.click(screen, 0);
        assertTrue(ids(new SettingsStore(shell).getMenuItemIds()).contains(first));
        Screens.click(screen, 0);

        Shell again = Screens.start();
        Screens.menu(again, 35, 1);
        MenuFragment reopened = Screens.top(again);
        // After restart, the chosen cells keep their order and the removed cell is listed last,
        // marked not added.
        assertEquals(second, reopened.items.get(4).getId());
        BrowserMenuWrapper last = reopened.items.get(reopened.items.size() - 1);
        assertEquals(first, last.getId());
        assertFalse(last.isAdded());

        // The browser menu shows the chosen cells only.
        again.findViewById(app.widget.TabBar.progressId).performClick();
        Screens.idle();
        app.browser.menu.BrowserMenuDialog menu = (app.browser.menu.BrowserMenuDialog)
                again.getSupportFragmentManager().findFragmentByTag("menu");
        List<Integer> shown = new ArrayList<>();
        for (app.main.browser.items.BrowserMenuItem item : menu.items) {
            shown.add(item.getId());
        }
        assertFalse(shown.contains(first));
        assertTrue(shown.contains(second));
    }
}
