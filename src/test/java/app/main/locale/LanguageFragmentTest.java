/*
 * Reaches the language list through Shell's menu and two settings screens. It checks that picking
 * a language stores its tag, sets a state bit and asks once for a restart. It then checks that a
 * freshly started Shell shows the stored choice selected. The open helper navigates with the
 * shared Screens helpers. position maps a language tag to an index through the screen's tags
 * array, and the test uses that index for both clicks and adapter items, so tags and items share
 * positions.
 */
package app.main.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.browser.data.prefs.AppConfig;
import app.browser.data.prefs.SettingsStore;
import app.settings.BackupFragment;
import app.settings.SettingsListFragment;
import lib.support.item.OptionItem;
import mark.via.Screens;
import mark.via.Shell;

/** The language list behind the toolbar settings' row 3. */
@RunWith(RobolectricTestRunner.class)
public class LanguageFragmentTest {

    /** Menu item 31, the general list's row 19, then the toolbar settings' language row (the fourth). */
    static LanguageFragment open(Shell shell) {
        Screens.menu(shell, 31, 1);
        BackupFragment gen = Screens.top(shell);
        // Row 19 is given as an id and turned into an adapter position by findPosition, whereas
        // the next screen's row 3 is clicked by position directly.
        Screens.click(gen, gen.listAdapter.findPosition(19));
        assertTrue(Screens.top(shell) instanceof SettingsListFragment);
        Screens.click(Screens.top(shell), 3);
        return Screens.top(shell);
    }

    /**
     * Linear scan of the screen's tags; returns -1 when the tag is absent.
     */
    static int position(LanguageFragment screen, String tag) {
        for (int i = 0; i < screen.tags.length; i++) {
            if (screen.tags[i].equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void pickedLanguageIsStoredAndShownNextStart() {
        Shell shell = Screens.start();
        LanguageFragment screen = open(shell);
        // Index 0 holds an empty tag, shown as the system default and selected while nothing is
        // stored.
        assertEquals("", screen.tags[0]);
        OptionItem system = (OptionItem) screen.adapter.getItems().get(0);
        assertEquals("System default", system.title);
        assertTrue(system.selected);

        Screens.click(screen, position(screen, "de"));
        assertEquals("de", new SettingsStore(shell).getLanguage());
        // Bit 8 of the AppConfig state is set by the pick.
        assertTrue((AppConfig.getInstance().getState() & (1 << 8)) != 0);
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Restart now to apply the language?", String.valueOf(shadowOf(restart).getMessage()));
        restart.dismiss();

        // Picking the stored language again asks nothing.
        Screens.click(screen, position(screen, "de"));
        // The latest dialog is still the one dismissed above, so no second dialog was created.
        assertSame(restart, ShadowAlertDialog.getLatestAlertDialog());

        // A second Shell start builds a new screen, which reads the stored tag back.
        Shell again = Screens.start();
        LanguageFragment next = open(again);
        assertNotSame(screen, next);
        OptionItem german = (OptionItem) next.adapter.getItems().get(position(next, "de"));
        assertTrue(german.selected);
        // The German row is titled in its own language.
        assertEquals("Deutsch", german.title);
    }
}
