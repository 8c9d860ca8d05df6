/*
 * Drives the ad-block settings screen on a started Shell through the Screens helpers. It checks
 * that each row click either flips a stored setting or pushes a child screen. It also checks that
 * the custom filter editor either writes its text to the filter store's file or shows a dialog
 * naming a line it rejects. Each test starts its own Shell and reaches the screen through open.
 * The editor is always reached by clicking row 2 of that screen.
 */
package app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import mark.via.Screens;
import mark.via.Shell;

/** The ad-block settings (long press on menu item 28) and the custom filter editor. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Returns whatever fragment is on top right after the menu action, so it relies on that action
     * having pushed the settings screen by the time Screens.menu returns.
     */
    private static SettingsFragment open(Shell shell) {
        Screens.menu(shell, 28, 2);
        return Screens.top(shell);
    }

    @Test
    public void switchesAreStoredAndRowsOpenTheirScreens() {
        Shell shell = Screens.start();
        SettingsFragment screen = open(shell);
        // Without premium the fifth row is not offered.
        assertEquals(4, Screens.rows(screen).size());

        // Row 0 is checked in both states: switched on, its text holds the stored record count and
        // formatted record size; switched off, it holds a different string.
        Screens.click(screen, 0);
        SettingsStore prefs = AppServices.getSettings();
        assertTrue(prefs.getLocationSettings().isEnabled());
        assertTrue(Screens.rows(screen).get(0).contains(shell.getString(2131755070,
                prefs.getRecordCount(), app.links.ByteFormat.format(prefs.getRecordSize()))));
        Screens.click(screen, 0);
        assertFalse(prefs.getLocationSettings().isEnabled());
        assertTrue(Screens.rows(screen).get(0).contains(shell.getString(2131755232)));

        // Reads the current flag first, so the check holds whichever value a default or an earlier
        // click left stored.
        boolean block = prefs.isBlockEnabled();
        Screens.click(screen, 1);
        assertEquals(!block, prefs.isBlockEnabled());

        Screens.click(screen, 2);
        assertTrue(Screens.top(shell) instanceof FilterEditorFragment);
        // Going back first makes the row 3 click land on the settings screen again rather than on
        // the editor.
        Screens.back(shell);
        Screens.click(screen, 3);
        assertTrue(Screens.top(shell) instanceof SubscriptionsFragment);
    }

    @Test
    public void editorWritesTheRulesAndNamesTheInvalidOnes() throws Exception {
        Shell shell = Screens.start();
        SettingsFragment screen = open(shell);
        Screens.click(screen, 2);
        FilterEditorFragment editor = Screens.top(shell);
        ((EditText) Screens.find(editor.requireView(), EditText.class)).setText("a.com##.ad\nb.com##.banner");
        Screens.tap(editor, shell.getString(2131755053));
        // Saving finishes only after later main-loop turns, so this idles until the editor leaves
        // the top; the 50-pass bound makes a stuck save fail at the next assertion instead of
        // hanging.
        for (int i = 0; i < 50 && Screens.top(shell) instanceof FilterEditorFragment; i++) {
            Screens.idle();
        }
        assertTrue(Screens.top(shell) instanceof SettingsFragment);
        File file = new File(AppServices.getFilterStore().getCustomFilterPath());
        // The file must hold exactly the entered text: two lines joined by one newline, with no
        // trailing newline added.
        assertEquals("a.com##.ad\nb.com##.banner", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // A line that is no filter is named in a dialog; OK closes it and the editor.
        Screens.click(screen, 2);
        editor = Screens.top(shell);
        // Lets the reopened editor's pending main-loop work run before its text is replaced, so
        // nothing finishing later can overwrite the new text.
        for (int i = 0; i < 20; i++) {
            Screens.idle();
        }
        ((EditText) Screens.find(editor.requireView(), EditText.class)).setText("a.com##.ad\na##");
        Screens.tap(editor, shell.getString(2131755053));
        android.app.AlertDialog dialog = null;
        for (int i = 0; i < 50; i++) {
            Screens.idle();
            dialog = Screens.dialog();
            if (dialog != null && dialog.isShowing()) {
                break;
            }
        }
        // The check on "a##" tells the two lines apart: "a.com##.ad" holds "m##" but not "a##", so
        // only the bad second line can match.
        assertTrue(String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage()).contains("a##"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        // One OK click closes both the dialog and the editor, leaving the settings screen on top.
        assertTrue(Screens.top(shell) instanceof SettingsFragment);
    }
}
