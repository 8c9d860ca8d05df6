/*
 * Robolectric tests for the search engine list that opens from row 11 of the general list. The
 * tests select a built-in engine, add an engine in EngineEditFragment and check its validation
 * messages, then edit and delete the engine through the long-press menu. They check results in the
 * adapter, in a new SettingsStore, and in a list reopened on a fresh Shell.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browser.data.prefs.SettingsStore;
import mark.via.Screens;
import mark.via.Shell;

/** The search engines (general list row 11), adding, editing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class EngineListFragmentTest {

    /**
     * Takes the shell as a parameter so that a second, fresh Shell can reopen the list and prove
     * that changes were persisted.
     */
    private static EngineListFragment open(Shell shell) {
        Screens.menu(shell, 31, 1);
        BackupFragment gen = Screens.top(shell);
        Screens.click(gen, gen.listAdapter.findPosition(11));
        return Screens.top(shell);
    }

    @Test
    public void pickAddEditAndDeleteEngines() {
        Shell shell = Screens.start();
        EngineListFragment list = open(shell);
        // Added engines are appended, so the first one lands at index builtIns.
        int builtIns = list.adapter.getItemCount();

        // Built-in engines use negative ids, and -3 must be Bing.
        int bing = list.findEnginePosition(-3);
        assertEquals("Bing", list.adapter.getItem(bing).getName());
        Screens.click(list, bing);
        assertEquals(-3, new SettingsStore(shell).getSelectedEngine());
        // A built-in engine has no edit menu.
        Screens.longClick(list, bing);
        // A long press on a built-in engine must open no popup window.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        Screens.tap(list, shell.getString(0x7f100021));
        EngineEditFragment editor = Screens.top(shell);
        editor.urlInput.setText("https://s.example/?q=%@");
        // Saving with a template but no name is refused with a message, and the editor stays open.
        Screens.tap(editor, shell.getString(0x7f10002d));
        assertEquals(shell.getString(0x7f1002d9), Screens.lastMessage());

        editor.nameInput.setText("Mine");
        // With both fields filled, saving closes the editor and the list grows by one.
        Screens.tap(editor, shell.getString(0x7f10002d));
        assertTrue(Screens.top(shell) instanceof EngineListFragment);
        assertEquals(builtIns + 1, list.adapter.getItemCount());
        int mine = builtIns;
        int id = list.adapter.getItem(mine).getId();
        assertEquals("Mine", list.adapter.getItem(mine).getName());

        Screens.click(list, mine);
        assertEquals(id, new SettingsStore(shell).getSelectedEngine());
        // Selecting a custom engine also stores its template as the search URL.
        assertEquals("https://s.example/?q=%@", new SettingsStore(shell).getSearchUrl());

        Screens.longClick(list, mine);
        // The long-press menu offers edit at entry 0 and delete at entry 1; the editor opens with
        // the saved name filled in.
        Screens.pick(0);
        editor = Screens.top(shell);
        assertEquals("Mine", editor.nameInput.getText().toString());
        editor.urlInput.setText("https://t.example/find?w=%@");
        Screens.tap(editor, shell.getString(0x7f10002d));
        assertEquals("https://t.example/find?w=%@", list.adapter.getItem(mine).getValue());
        // Editing the selected engine also updates the stored search URL.
        assertEquals("https://t.example/find?w=%@", new SettingsStore(shell).getSearchUrl());

        Screens.longClick(list, mine);
        Screens.pick(1);
        assertEquals(builtIns, list.adapter.getItemCount());
        int selected = new SettingsStore(shell).getSelectedEngine();
        // Deleting the selected engine moves the selection to another engine that is still in the
        // list.
        assertNotEquals(id, selected);
        assertTrue(list.findEnginePosition(selected) >= 0);

        EngineListFragment reopened = open(Screens.start());
        assertEquals(builtIns, reopened.adapter.getItemCount());
        assertEquals(selected, reopened.selectedEngineId);
    }
    @Test
    public void anAddedEngineIsNoUserAgentAndKeepsItsTemplate() {
        Shell shell = Screens.start();
        int builtIns = open(shell).adapter.getItemCount();
        Screens.tap(Screens.top(shell), shell.getString(0x7f100021));
        EngineEditFragment editor = Screens.top(shell);
        editor.nameInput.setText("Docs");
        // An empty template is refused as well.
        Screens.tap(editor, shell.getString(0x7f10002d));
        // Name without template is refused with its own message.
        assertEquals(shell.getString(0x7f10031e), Screens.lastMessage());
        editor.urlInput.setText("https://docs.example/s?q=%@");
        Screens.tap(editor, shell.getString(0x7f10002d));

        Shell again = Screens.start();
        Screens.menu(again, 19, 1);
        UserAgentFragment agents = Screens.top(again);
        // The user agent screen still shows 4 tabs, so an added engine puts nothing there.
        assertEquals(4, agents.tabAdapter.getItemCount());
        EngineListFragment engines = open(Screens.start());
        assertEquals(builtIns + 1, engines.adapter.getItemCount());
        // A fresh Shell still lists the added engine with its template unchanged.
        assertEquals("https://docs.example/s?q=%@", engines.adapter.getItem(builtIns).getValue());
    }
}
