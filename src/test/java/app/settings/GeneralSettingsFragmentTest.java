package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import mark.via.Shell;

/** SET-30: general options, opened by Shell's launch extra (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsFragmentTest {

    private static Shell open() {
        AppServices.getSettings().setAgreementState(1);
        Intent intent = new Intent().putExtra(Shell.EXTRA_FRAGMENT, GeneralSettingsFragment.class.getName());
        Shell shell = Robolectric.buildActivity(Shell.class, intent).setup().get();
        Screens.idle();
        return shell;
    }

    private static void pick(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, which, which);
        Screens.idle();
    }

    @Test
    public void tabPositionAndSwipeAreStored() {
        Shell shell = open();
        GeneralSettingsFragment screen = Screens.top(shell);
        boolean swipe = new SettingsStore(shell).getSwipeSettings().isEnabled();

        Screens.click(screen, 0);
        pick(0);
        assertNull(ShadowToast.getLatestToast());
        Screens.click(screen, 0);
        pick(1);
        assertEquals(shell.getString(0x7f10021d), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new SettingsStore(shell).getTabPosition());

        Screens.click(screen, 1);
        assertEquals(!swipe, new SettingsStore(shell).getSwipeSettings().isEnabled());

        GeneralSettingsFragment reopened = Screens.top(open());
        assertTrue(Screens.texts(Screens.row(reopened, 0)).contains(
                shell.getResources().getStringArray(com.cocos.service.R.array.actionBarTabBarStyle)[1]));
    }
}
