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
import app.filter.ui.FilterScreens;
import mark.via.Shell;

/** SET-41, SET-42: the ad-block settings (long press on menu item 28) and the custom filter editor. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private static SettingsFragment open(Shell shell) {
        FilterScreens.menu(shell, 28, 2);
        return FilterScreens.top(shell);
    }

    @Test
    public void switchesAreStoredAndRowsOpenTheirScreens() {
        Shell shell = FilterScreens.start();
        SettingsFragment screen = open(shell);
        // Without premium the fifth row is not offered.
        assertEquals(4, FilterScreens.rows(screen).size());

        FilterScreens.click(screen, 0);
        SettingsStore prefs = AppServices.getSettings();
        assertTrue(prefs.getLocationSettings().isEnabled());
        assertTrue(FilterScreens.rows(screen).get(0).contains(shell.getString(2131755070,
                prefs.getRecordCount(), app.links.ByteFormat.format(prefs.getRecordSize()))));
        FilterScreens.click(screen, 0);
        assertFalse(prefs.getLocationSettings().isEnabled());
        assertTrue(FilterScreens.rows(screen).get(0).contains(shell.getString(2131755232)));

        boolean block = prefs.isBlockEnabled();
        FilterScreens.click(screen, 1);
        assertEquals(!block, prefs.isBlockEnabled());

        FilterScreens.click(screen, 2);
        assertTrue(FilterScreens.top(shell) instanceof FilterEditorFragment);
        FilterScreens.back(shell);
        FilterScreens.click(screen, 3);
        assertTrue(FilterScreens.top(shell) instanceof SubscriptionsFragment);
    }

    @Test
    public void editorWritesTheRulesAndNamesTheInvalidOnes() throws Exception {
        Shell shell = FilterScreens.start();
        SettingsFragment screen = open(shell);
        FilterScreens.click(screen, 2);
        FilterEditorFragment editor = FilterScreens.top(shell);
        ((EditText) FilterScreens.find(editor.requireView(), EditText.class)).setText("a.com##.ad\nb.com##.banner");
        FilterScreens.tap(editor, shell.getString(2131755053));
        for (int i = 0; i < 50 && FilterScreens.top(shell) instanceof FilterEditorFragment; i++) {
            FilterScreens.idle();
        }
        assertTrue(FilterScreens.top(shell) instanceof SettingsFragment);
        File file = new File(AppServices.getFilterStore().getCustomFilterPath());
        assertEquals("a.com##.ad\nb.com##.banner", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // A line that is no filter is named in a dialog; OK closes it and the editor.
        FilterScreens.click(screen, 2);
        editor = FilterScreens.top(shell);
        for (int i = 0; i < 20; i++) {
            FilterScreens.idle();
        }
        ((EditText) FilterScreens.find(editor.requireView(), EditText.class)).setText("a.com##.ad\na##");
        FilterScreens.tap(editor, shell.getString(2131755053));
        android.app.AlertDialog dialog = null;
        for (int i = 0; i < 50; i++) {
            FilterScreens.idle();
            dialog = FilterScreens.dialog();
            if (dialog != null && dialog.isShowing()) {
                break;
            }
        }
        assertTrue(String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage()).contains("a##"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FilterScreens.idle();
        assertFalse(dialog.isShowing());
        assertTrue(FilterScreens.top(shell) instanceof SettingsFragment);
    }
}
