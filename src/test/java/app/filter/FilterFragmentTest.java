/*
 * Drives the query-state panel (FilterFragment) inside the Shell activity through the Screens
 * helpers and checks the QueryState held by the app's QueryRepository. Each test opens the panel
 * afresh through a menu item, a settings row and a tab, and most then call sync to store a search
 * query, because the flags dialog, the switch and the load act on a current state. A load runs off
 * the main thread and ends in a dialog, which waitForMessage polls for.
 */
package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.browser.di.AppServices;
import mark.via.Screens;
import app.main.filter.data.QueryRepository;
import app.main.filter.model.QueryState;
import app.main.filter.model.SearchFilter;
import app.main.filter.sync.SyncDialogFragment;
import mark.via.Shell;

/** The query-state panel, the second page of general settings row 26. */
@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {
    /**
     * Set by open and used by the other helpers and tests to fetch strings, so open must run
     * before any of them.
     */
    private Shell shell;

    /**
     * Starts the activity, goes through a menu item, a settings row and a tab, and takes the tab
     * host's first child fragment as the panel; it relies on the panel being first in that list.
     */
    private FilterFragment open() {
        shell = Screens.start();
        Screens.menu(shell, 31, 1);
        Screens.clickRow(Screens.top(shell), shell.getString(2131755636));
        Fragment tabs = Screens.top(shell);
        Screens.tap(tabs, shell.getString(2131755651));
        return (FilterFragment) tabs.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Taps the sync row, finds the dialog by its class-name tag, types the query into its text
     * field and confirms, then idles the main looper so the new state is stored before the caller
     * reads it.
     */
    private void sync(FilterFragment panel, String query) {
        Screens.tap(panel, shell.getString(2131755636));
        SyncDialogFragment dialog = (SyncDialogFragment) panel.getChildFragmentManager()
                .findFragmentByTag(SyncDialogFragment.class.getSimpleName());
        android.app.AlertDialog shown = (android.app.AlertDialog) dialog.getDialog();
        ((android.widget.EditText) Screens.find(shown.getWindow().getDecorView(), android.widget.EditText.class))
                .setText(query);
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** Waits for the load on the io thread and its message. */
    private static void waitForMessage(String text) {
        // Up to 100 rounds of idling; it returns as soon as a showing dialog's message contains
        // the text.
        for (int i = 0; i < 100; i++) {
            Screens.idle();
            android.app.AlertDialog dialog = Screens.dialog();
            if (dialog != null && dialog.isShowing()
                    && String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage()).contains(text)) {
                return;
            }
        }
        // After the last round the failure carries the last dialog's message, title and visibility
        // plus the current flags, to show what the load left behind.
        android.app.AlertDialog d = Screens.dialog();
        throw new AssertionError("no message " + text + " last=" + (d == null ? null : org.robolectric.Shadows.shadowOf(d).getMessage() + " " + org.robolectric.Shadows.shadowOf(d).getTitle() + " " + d.isShowing())
                + " state=" + AppServices.getQueryRepository().getCurrent().getFlags());
    }

    /**
     * Null until a sync creates a state, which the first test relies on.
     */
    private static QueryState current() {
        return AppServices.getQueryRepository().getCurrent();
    }

    @Test
    public void withoutStateThePanelShowsItsDefaultRows() {
        FilterFragment panel = open();
        assertNull(current());
        assertTrue(Screens.indexOf(panel, shell.getString(2131755651)) >= 0);
        // Rows read as title|summary; this is the same flags summary that
        // flagsAreChosenInTheDialog expects once no flag is ticked.
        assertTrue(Screens.rows(panel).contains(shell.getString(2131755637) + "|" + shell.getString(2131755640)));
        // The switch of a missing state does nothing.
        Screens.click(panel, Screens.indexOf(panel, shell.getString(2131755113)) + 1);
        assertNull(current());
    }

    @Test
    public void syncReplacesTheFilterAndKeepsTheNameForTheSameSearch() {
        FilterFragment panel = open();
        sync(panel, "hello");
        QueryState state = current();
        // The stored item is a SearchFilter holding the typed query unchanged.
        assertEquals("hello", ((SearchFilter) state.getItem()).getQuery());
        // The first row shows the query masked: "hello" appears as "hel**", its first three
        // letters kept and the other two replaced by asterisks.
        assertTrue(Screens.rows(panel).get(0).contains("hel**"));
        String name = state.getName();

        // Syncing the same query again keeps the state's name; a different query replaces the
        // filter and brings a new name.
        sync(panel, "hello");
        assertEquals(name, current().getName());
        sync(panel, "world");
        assertEquals("world", ((SearchFilter) current().getItem()).getQuery());
        assertFalse(name.equals(current().getName()));
    }

    @Test
    public void flagsAreChosenInTheDialog() {
        FilterFragment panel = open();
        sync(panel, "hello");
        Screens.clickRow(panel, shell.getString(2131755637));
        ListView list = Screens.dialog().getListView();
        // Ticks items 0 and 2 of the multi-choice list before confirming.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(2), 2, 2);
        Screens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // With flags set the page loads at once: nothing matches, so it says so.
        waitForMessage(shell.getString(com.cocos.service.R.string.net_download_search_no_results));
        Screens.dialog().dismiss();
        // Items 0 and 2 ticked are expected to give flags 0x60, that is bits 0x20 and 0x40
        // together.
        assertEquals(0x60, current().getFlags());
        assertTrue(Screens.rows(panel).contains(shell.getString(2131755637) + "|"
                + shell.getString(2131755639) + shell.getString(2131755212) + shell.getString(2131755641)));

        // None ticked: flags 0 and the fixed text.
        Screens.clickRow(panel, shell.getString(2131755637));
        list = Screens.dialog().getListView();
        // Clicking the same two items again unticks them, so the dialog confirms with nothing
        // chosen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(2), 2, 2);
        Screens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(0, current().getFlags());
        assertTrue(Screens.rows(panel).contains(shell.getString(2131755637) + "|" + shell.getString(2131755640)));
    }

    @Test
    public void switchFlipsTheStoredState() {
        FilterFragment panel = open();
        sync(panel, "hello");
        // The switch is checked as a flip of whatever the synced state starts with, so the test
        // does not fix its initial value.
        boolean checked = current().isChecked();
        Screens.click(panel, Screens.indexOf(panel, shell.getString(2131755113)) + 1);
        assertEquals(!checked, current().isChecked());
        Screens.click(panel, Screens.indexOf(panel, shell.getString(2131755113)) + 1);
        assertEquals(checked, current().isChecked());
    }

    @Test
    public void loadShowsTheMatchingEntries() throws Exception {
        // Three history entries, two with "hello" in URL and title and one without, are the data
        // the load searches.
        AppServices.getBookmarkRepository().addHistory("https://a.com/hello", "hello a");
        AppServices.getBookmarkRepository().addHistory("https://b.com/hello", "hello b");
        AppServices.getBookmarkRepository().addHistory("https://c.com/", "other");
        FilterFragment panel = open();
        sync(panel, "hello");
        // No flags yet: the flags dialog comes first; title matching is picked.
        Screens.click(panel, 0);
        ListView list = Screens.dialog().getListView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        // A load asked for within a second of the last one is dropped; a person takes longer.
        Thread.sleep(1100);
        Screens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result message must list both matching titles and leave out the entry titled
        // "other".
        waitForMessage("hello a");
        String message = String.valueOf(org.robolectric.Shadows.shadowOf(Screens.dialog()).getMessage());
        assertTrue(message.contains("hello b"));
        assertFalse(message.contains("other"));
    }
}
