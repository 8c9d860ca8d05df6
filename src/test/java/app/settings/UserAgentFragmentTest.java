/*
 * Walks the user-agent list opened from browser menu item 19. Selecting a built-in row stores its
 * id. The add action opens an editor that refuses an empty name. A saved agent appears as a fifth
 * row that survives a new shell. A long press shows no menu on a built-in row, while the user's
 * own row offers a delete entry.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.browser.data.prefs.SettingsStore;
import mark.via.Screens;
import mark.via.Shell;

/** The user-agent list from the browser menu (item 19) and its editor. */
@RunWith(RobolectricTestRunner.class)
public class UserAgentFragmentTest {

    @Test
    public void pickBuiltInAndAddOwnAgentThatStaysAfterRestart() {
        Shell shell = Screens.start();
        Screens.menu(shell, 19, 1);
        UserAgentFragment list = Screens.top(shell);
        // Four built-in agents are listed before anything is added.
        assertEquals(4, list.tabAdapter.getItemCount());

        Screens.click(list, 1);
        // The selection is stored as the row's id, not its position.
        assertEquals(list.tabAdapter.getItem(1).getId(), new SettingsStore(shell).getUserAgentId());

        Screens.tap(list, shell.getString(0x7f100021));
        SettingsEditFragment editor = Screens.top(shell);
        // Nothing typed for the name: the editor says so and stays.
        editor.valueInput.setText("UA/1");
        Screens.tap(editor, shell.getString(0x7f10002d));
        assertEquals(shell.getString(0x7f1002d9), Screens.lastMessage());
        assertTrue(Screens.top(shell) instanceof SettingsEditFragment);

        editor.nameInput.setText("X");
        Screens.tap(editor, shell.getString(0x7f10002d));
        // Saving finishes asynchronously, so the test waits until the editor has closed and the
        // list has grown before asserting.
        Screens.await(() -> Screens.top(shell) instanceof UserAgentFragment && list.tabAdapter.getItemCount() == 5);
        assertTrue(Screens.top(shell) instanceof UserAgentFragment);
        assertEquals(5, list.tabAdapter.getItemCount());
        assertEquals("X", list.tabAdapter.getItem(4).getName());

        Shell again = Screens.start();
        Screens.menu(again, 19, 1);
        UserAgentFragment reopened = Screens.top(again);
        assertEquals("UA/1", reopened.tabAdapter.getItem(4).getValue());
        // The new shell restores the selection from the stored id.
        assertEquals(reopened.tabAdapter.getItem(1).getId(), reopened.selectedId);

        // A built-in agent has no menu; the own one is deleted from its menu.
        Screens.longClick(reopened, 1);
        // Long pressing a built-in row leaves no popup window.
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        Screens.longClick(reopened, 4);
        // Entry 1 of the user's own row's menu deletes it, leaving four rows.
        Screens.pick(1);
        assertEquals(4, reopened.tabAdapter.getItemCount());
    }
}
