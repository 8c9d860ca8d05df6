/*
 * Robolectric tests for the settings list reached through menu item 31, root row 1. Each test
 * calls open() to start a Shell and show the list. It taps rows by id, answers the dialogs with
 * Screens.pick, pickCell or ok(), and then checks what a new SettingsStore reads back. The shell
 * field is set only by open(), and stored() and most checks depend on it, so open() has to run
 * first in every test. Some checks start a second Shell to show that a value outlives the first
 * one.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.browser.core.menu.MenuFragment;
import app.browser.data.prefs.SettingsStore;
import mark.via.Screens;
import mark.via.Shell;

/** The general settings list (menu item 31, root row 1). */
@RunWith(RobolectricTestRunner.class)
public class BackupFragmentTest {
    /**
     * Null until open() runs; stored() and the back-press and string lookups all use this
     * instance.
     */
    private Shell shell;

    /**
     * Starts a fresh Shell, opens menu item 31 at root row 1, and returns whatever fragment is
     * then on top, typed by the caller's variable.
     */
    private BackupFragment open() {
        shell = Screens.start();
        Screens.menu(shell, 31, 1);
        return Screens.top(shell);
    }

    /**
     * Rows are addressed by id rather than position: findPosition turns the id into the adapter
     * index that Screens.click needs.
     */
    private static void row(BackupFragment gen, int id) {
        Screens.click(gen, gen.listAdapter.findPosition(id));
    }

    /**
     * Reads the summary line of the row with that id, using the same id-to-position lookup as
     * row().
     */
    private static String summary(BackupFragment gen, int id) {
        return gen.listAdapter.getItem(gen.listAdapter.findPosition(id)).getSummary();
    }

    /**
     * Presses the positive button of the latest dialog, then idles so the stores and toasts that
     * the click triggers have happened before the caller asserts.
     */
    private static void ok() {
        Screens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** Taps cell {@code index} of the picture choice shown in the last dialog. */
    private static void pickCell(int index) {
        // Finds the first TabBar in the latest dialog's window and clicks its child at index, then
        // idles as ok() does.
        View bar = Screens.find(Screens.dialog().getWindow().getDecorView(), lib.support.ui.widget.TabBar.class);
        ((ViewGroup) bar).getChildAt(index).performClick();
        Screens.idle();
    }

    /**
     * Builds a new store on the current shell for each read, so each assertion reads the settings
     * as they stand at that moment.
     */
    private SettingsStore stored() {
        return new SettingsStore(shell);
    }

    @Test
    public void rowsOpenTheirScreensAndShowTheStoredValues() {
        // The zoom is written before any Shell exists, so it goes through the application context;
        // the list must then show 120% when first built.
        new SettingsStore(org.robolectric.RuntimeEnvironment.getApplication()).setZoom(120);
        BackupFragment gen = open();
        assertEquals(29, gen.listAdapter.getItemCount());
        assertEquals("120%", summary(gen, 12));

        // Parallel arrays: tapping ids[i] must push screens[i]. For example, id 12 opens
        // ZoomSettingsFragment. After each tap, back must return to the list so the next tap lands
        // on it.
        int[] ids = {2, 11, 12, 28, 6, 30, 4, 5, 19, 26};
        Class<?>[] screens = {UserAgentFragment.class, EngineListFragment.class, ZoomSettingsFragment.class,
                MenuFragment.class, OpacityFragment.class, ProxyDetailFragment.class,
                app.settings2.SettingsFragment.class, app.filter.ui.SettingsFragment.class,
                SettingsListFragment.class, TabsFragment.class};
        for (int i = 0; i < ids.length; i++) {
            row(gen, ids[i]);
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(Screens.top(shell)));
            shell.onBackPressed();
            Screens.idle();
            assertTrue(Screens.top(shell) instanceof BackupFragment);
        }

        // Back from the zoom page, the row shows the new value.
        row(gen, 12);
        ZoomSettingsFragment zoom = Screens.top(shell);
        android.widget.SeekBar bar = (android.widget.SeekBar) Screens.find(Screens.row(zoom, 0), android.widget.SeekBar.class);
        // The test maps percent to progress as (percent - 50) / 5, so 150% is progress 20.
        bar.setProgress((150 - 50) / 5);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand,
        // as if the finger had lifted.
        org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shell.onBackPressed();
        Screens.idle();
        // The summary must update once the list is shown again, without reopening it.
        assertEquals("150%", summary(gen, 12));
    }

    @Test
    public void clearingDataKeepsTheTickedParts() {
        BackupFragment gen = open();
        row(gen, 3);
        ok();
        // Nothing ticked: nothing cleared, no toast.
        assertNull(ShadowToast.getLatestToast());
        // With nothing ticked, OK stores 0 and shows no toast.
        assertEquals(0, stored().getClearOptions());

        row(gen, 3);
        // Ticks entries 0 and 2, which the test expects to store as bits 1 and 4, giving 5.
        Screens.pick(0);
        Screens.pick(2);
        ok();
        assertEquals(shell.getString(0x7f1000b8), ShadowToast.getTextOfLatestToast());
        assertEquals(5, stored().getClearOptions());
        // A new Shell reads the same 5, so the choice is persisted and not held in memory only.
        assertEquals(5, new SettingsStore(Screens.start()).getClearOptions());
    }

    @Test
    public void homePageChoiceAndTypedUrl() {
        BackupFragment gen = open();
        row(gen, 10);
        // Entry 1 of the home page choice stores about:blank directly, with no input dialog.
        Screens.pick(1);
        assertEquals("about:blank", stored().getHomePageUrl());

        row(gen, 10);
        // Entry 3 shows a text input; the typed text is stored only after OK.
        Screens.pick(3);
        EditText input = (EditText) Screens.find(Screens.dialog().getWindow().getDecorView(), EditText.class);
        input.setText("example.org");
        ok();
        String url = stored().getHomePageUrl();
        // Only the scheme prefix and the host are pinned down, not the exact fixed-up form.
        assertTrue(url, url.startsWith("http") && url.contains("example.org"));
        assertEquals(url, summary(gen, 10));
        // The type stored is the picked entry index, 3.
        assertEquals(3, stored().getHomePageType());

        // Text still without "://" after fixing is dropped.
        row(gen, 10);
        Screens.pick(3);
        input = (EditText) Screens.find(Screens.dialog().getWindow().getDecorView(), EditText.class);
        input.setText("mailto:me");
        ok();
        // The rejected text leaves the earlier URL in place.
        assertEquals(url, stored().getHomePageUrl());
    }

    @Test
    public void barStyleAndTabBarModeWarnForOtherModes() {
        BackupFragment gen = open();
        row(gen, 16);
        Screens.pick(1);
        assertEquals(1, stored().getBarStyle());

        row(gen, 23);
        // Entry 0 of the tab bar mode stores without a toast; entry 1 stores 1 and shows a string
        // toast.
        Screens.pick(0);
        assertNull(ShadowToast.getLatestToast());
        row(gen, 23);
        Screens.pick(1);
        assertEquals(1, stored().getTabBarMode());
        assertEquals(shell.getString(0x7f10021d), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuSwitchNeedsATabStyle() {
        BackupFragment gen = open();
        // A fresh store starts with tab style 0, which is the case where the menu switch cannot
        // turn on.
        assertEquals(0, stored().getTabStyle());
        // With tab style 0, the tap shows a toast, leaves the menu off, and opens the picture
        // choice that pickCell uses next.
        row(gen, 29);
        assertEquals(shell.getString(0x7f1002f9), ShadowToast.getTextOfLatestToast());
        assertFalse(stored().getMenuState().isEnabled());

        // Picking cell 2 stores tab style 2 and turns the menu on in the same step, and the row
        // shows as checked.
        pickCell(2);
        assertEquals(2, stored().getTabStyle());
        assertTrue(stored().getMenuState().isEnabled());
        assertTrue(gen.listAdapter.getItem(gen.listAdapter.findPosition(29)).isChecked());

        // With a tab style set, a second tap simply turns the menu off.
        row(gen, 29);
        assertFalse(stored().getMenuState().isEnabled());
    }

    @Test
    public void toolbarStyleOrientationAndHistoryOptions() {
        BackupFragment gen = open();
        row(gen, 7);
        // Cell 1 of the picture choice stores toolbar style 1.
        pickCell(1);
        assertEquals(1, stored().getToolbarStyle());

        row(gen, 13);
        // Entry 2 stores orientation 3 rather than its index, and the activity is asked for
        // portrait at once.
        Screens.pick(2);
        assertEquals(3, stored().getOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, shell.getRequestedOrientation());

        row(gen, 25);
        // Entries 0 and 2 give 1 + 4 = 5, as with the clear options.
        Screens.pick(0);
        Screens.pick(2);
        ok();
        assertEquals(5, stored().getHistoryOptions());

        // The popup default is read first, so the toggle check holds whatever the start value is.
        boolean popups = stored().isPopupEnabled();
        row(gen, 17);
        assertEquals(!popups, stored().isPopupEnabled());
        row(gen, 18);
        Screens.pick(0);
        // Entries 0 and 1 give 1 + 2 = 3.
        Screens.pick(1);
        ok();
        assertEquals(3, stored().getPopupOptions());
    }

    @Test
    public void languagePickAsksForRestartAndSamePickDoesNothing() {
        BackupFragment gen = open();
        row(gen, 9);
        // A reference is kept so the next check can tell whether a new dialog appeared.
        AlertDialog languages = Screens.dialog();
        // Entry 0 is "follow the system", the stored value.
        Screens.pick(0);
        // Picking the entry already stored leaves the same dialog on top and changes nothing.
        assertTrue(Screens.dialog() == languages);
        assertEquals("", stored().getLanguage());

        // Picking a different entry stores a non-empty language and opens a dialog whose message
        // asks for a restart; a new Shell reads the same language.
        Screens.pick(1);
        String language = stored().getLanguage();
        assertFalse(language.isEmpty());
        assertEquals(shell.getString(0x7f10021a), String.valueOf(org.robolectric.Shadows.shadowOf(Screens.dialog()).getMessage()));
        assertEquals(new SettingsStore(Screens.start()).getLanguage(), language);
    }
    @Test
    public void downloadFolderThemeVideoPlayerAndStorage() {
        BackupFragment gen = open();
        // The shadow records each activity started for a result, so the test can answer the folder
        // picker itself.
        org.robolectric.shadows.ShadowActivity activity = org.robolectric.Shadows.shadowOf(shell);
        // The plain Downloads folder opens the folder picker at once; a cancelled pick keeps it.
        row(gen, 14);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.getAction());
        // A cancelled result with no data must leave the stored folder at the Downloads default.
        activity.receiveResult(request.intent, android.app.Activity.RESULT_CANCELED, null);
        Screens.idle();
        assertEquals(android.os.Environment.DIRECTORY_DOWNLOADS, stored().getDownloadDir());

        row(gen, 14);
        request = activity.getNextStartedActivityForResult();
        // The summary shows only the folder name taken from the tree URI, "Movies" here, while the
        // full URI is stored.
        String tree = "content://com.android.externalstorage.documents/tree/primary%3AMovies";
        activity.receiveResult(request.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse(tree)));
        Screens.idle();
        assertEquals(tree, stored().getDownloadDir());
        assertEquals("Movies", summary(gen, 14));
        // Now a choice comes first: reset goes back to the default folder.
        row(gen, 14);
        // With a custom folder stored, the row first shows a choice, and entry 0 resets the
        // folder.
        Screens.pick(0);
        assertEquals(android.os.Environment.DIRECTORY_DOWNLOADS, stored().getDownloadDir());

        row(gen, 15);
        Screens.pick(1);
        // Both lookups use entry 1: themeValues[0] holds the stored values and themeValues[1]
        // holds the labels shown as the summary.
        assertEquals(gen.themeValues[0][1], stored().getTheme());
        assertEquals(gen.themeValues[1][1], summary(gen, 15));

        row(gen, 27);
        Screens.pick(0);
        // Entry 0 stores an empty player, and the summary then shows a fixed string instead.
        assertEquals("", stored().getVideoPlayer());
        assertEquals(shell.getString(0x7f1001fd), summary(gen, 27));

        row(gen, 24);
        // Row 24 only has to open a dialog that is showing.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
