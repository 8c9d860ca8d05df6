/*
 * Drives the app option screen and its flag picker, checking each result through a freshly built
 * SettingsStore so that only persisted values count. Row 0 toggles the auto-start flag, and row 1
 * leaves the language as it was. The last row opens the flag picker. When no flag is stored yet,
 * it first asks for confirmation. Once a flag sum is stored, a new shell opens the picker directly
 * with that sum preselected.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.browser.data.prefs.SettingsStore;
import mark.via.Screens;
import mark.via.Shell;

/** The app option list (settings root row 3) and its six bit flags. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void optionIsSavedAndFlagsAskFirstThenOpenDirectly() {
        Shell shell = Screens.fromRoot(3);
        SettingsFragment options = Screens.top(shell);
        // Read before the click so the assertion can expect the inverse, whatever the default is.
        boolean autoStart = new SettingsStore(shell).getLocationSettings().isAutoStart();
        Screens.click(options, 0);
        assertEquals(!autoStart, new SettingsStore(shell).getLocationSettings().isAutoStart());
        // Tapping the language row keeps the language it shows.
        String language = new SettingsStore(shell).getLanguage();
        Screens.click(options, 1);
        assertEquals(language, new SettingsStore(shell).getLanguage());

        // No flag set yet: a confirmation comes first.
        int flagsRow = options.adapter.getItemCount() - 1;
        Screens.click(options, flagsRow);
        // The tap only raised a dialog; the option screen is still on top.
        assertTrue(Screens.top(shell) instanceof SettingsFragment);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling applies the navigation that the positive click starts, so the picker is on top
        // before it is read.
        Screens.idle();
        FlagSelectFragment flags = Screens.top(shell);

        // Row 2 alone stores 4, and adding row 0 gives 5, which fits row n adding 1 << n: 1 << 2 =
        // 4, then 4 | 1 = 5.
        Screens.click(flags, 2);
        assertEquals(4, new SettingsStore(shell).getFlags());
        Screens.click(flags, 0);
        assertEquals(5, new SettingsStore(shell).getFlags());
        // The action and the expected message are matched only through their string resource ids.
        Screens.tap(flags, shell.getString(0x7f10014c));
        assertEquals(shell.getString(0x7f1001a1), Screens.lastMessage());

        // With flags set the row opens the flags at once, showing them.
        Shell again = Screens.fromRoot(3);
        SettingsFragment reopened = Screens.top(again);
        Screens.click(reopened, flagsRow);
        FlagSelectFragment shown = Screens.top(again);
        assertEquals(5, shown.selectedFlags);
        // The reopened screen's config still shows the first toggle, so that value was persisted
        // and not only held in memory.
        assertEquals(!autoStart, reopened.config.isAutoStart());
    }
}
