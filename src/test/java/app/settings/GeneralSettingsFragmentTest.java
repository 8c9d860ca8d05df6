/*
 * Robolectric test for GeneralSettingsFragment, started through Screens.startWith. Row 0 picks the
 * tab position, with a toast for entry 1 only. Row 1 toggles swipe. The test checks the stored
 * values and the label shown on a freshly started screen.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.browser.data.prefs.SettingsStore;
import mark.via.Screens;
import mark.via.Shell;

/** General options, opened by Shell's launch extra (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsFragmentTest {

    @Test
    public void tabPositionAndSwipeAreStored() {
        Shell shell = Screens.startWith(GeneralSettingsFragment.class);
        GeneralSettingsFragment screen = Screens.top(shell);
        // The swipe flag is read first, so the toggle check holds whatever the default is.
        boolean swipe = new SettingsStore(shell).getSwipeSettings().isEnabled();

        Screens.click(screen, 0);
        // Entry 0 stores with no toast; entry 1 stores 1 and shows the toast string.
        Screens.pick(0);
        assertNull(ShadowToast.getLatestToast());
        Screens.click(screen, 0);
        Screens.pick(1);
        assertEquals(shell.getString(0x7f10021d), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new SettingsStore(shell).getTabPosition());

        Screens.click(screen, 1);
        assertEquals(!swipe, new SettingsStore(shell).getSwipeSettings().isEnabled());

        GeneralSettingsFragment reopened = Screens.top(Screens.startWith(GeneralSettingsFragment.class));
        // A fresh screen's row 0 must contain entry 1 of the actionBarTabBarStyle array, the label
        // of the stored position.
        assertTrue(Screens.texts(Screens.row(reopened, 0)).contains(
                shell.getResources().getStringArray(com.cocos.service.R.array.actionBarTabBarStyle)[1]));
    }
}
