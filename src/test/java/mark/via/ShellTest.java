package mark.via;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bookmark.FolderPickerDialog;
import app.browser.di.AppServices;
import app.browser.menu.BrowserMenuDialog;
import app.browser.urlbar.UrlInputFragment;
import app.ui.legal.PrivacyAgreementFragment;
import app.settings.ZoomSettingsFragment;
import app.widget.TabBar;
import app.widget.ToolbarView;

/** ST-1 to ST-4: the start, the agreement gate, the menu and what Shell does with results. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Shell start() {
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        idle();
        return shell;
    }

    private static Shell startAccepted() {
        AppServices.getSettings().setAgreementState(1);
        return start();
    }

    private static Fragment screen(Shell shell) {
        return shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void freshStartShowsAgreementAndAcceptingSkipsItNextTime() {
        Shell shell = start();
        assertTrue(screen(shell) instanceof PrivacyAgreementFragment);

        shell.findViewById(0x7f0900b1).performClick();
        idle();
        assertNull(screen(shell));
        assertEquals(1, AppServices.getSettings().getAgreementState());

        assertNull(screen(start()));
    }

    @Test
    public void refusingShowsTheDialogAndOkKeepsTheAgreement() {
        Shell shell = start();
        shell.findViewById(0x7f0900bb).performClick();
        idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(shell.getString(0x7f1000dc), shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(shell.isFinishing());
        assertTrue(screen(shell) instanceof PrivacyAgreementFragment);
    }

    @Test
    public void lastTabBarButtonOpensTheBrowserMenu() {
        Shell shell = startAccepted();
        shell.findViewById(TabBar.progressId).performClick();
        idle();

        Fragment menu = shell.getSupportFragmentManager().findFragmentByTag("menu");
        assertTrue(menu instanceof BrowserMenuDialog);
        assertTrue(((BrowserMenuDialog) menu).getDialog().isShowing());

        Shell other = startAccepted();
        other.findViewById(ToolbarView.titleId).performClick();
        idle();
        assertTrue(screen(other) instanceof UrlInputFragment);
    }

    private static void postMenuResult(Shell shell, int id, int flags) {
        Bundle result = new Bundle();
        result.putInt("id", id);
        result.putInt("flags", flags);
        shell.getSupportFragmentManager().setFragmentResult("menu_result", result);
        idle();
    }

    @Test
    public void menuChoiceActsAndDisabledItemDoesNothing() {
        Shell shell = startAccepted();
        FragmentManager fm = shell.getSupportFragmentManager();

        postMenuResult(shell, 29, 5);
        postMenuResult(shell, 21, 5);
        assertFalse(shell.isFinishing());
        assertEquals(0, fm.getBackStackEntryCount());

        postMenuResult(shell, 29, 1);
        assertTrue(screen(shell) instanceof ZoomSettingsFragment);

        postMenuResult(shell, 21, 1);
        assertTrue(shell.isFinishing());
    }

    @Test
    public void launchExtraOpensTheNamedScreen() {
        AppServices.getSettings().setAgreementState(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shell.class)
                .putExtra(Shell.EXTRA_FRAGMENT, ZoomSettingsFragment.class.getName());
        Shell shell = Robolectric.buildActivity(Shell.class, intent).setup().get();
        idle();
        assertTrue(screen(shell) instanceof ZoomSettingsFragment);
    }

    @Test
    public void typedTextShowsItsSearchUrl() {
        Shell shell = startAccepted();
        Bundle result = new Bundle();
        result.putString("input", "abc");
        shell.getSupportFragmentManager().setFragmentResult("input", result);
        idle();

        String shown = shell.toolbarView.titleView.getText().toString();
        assertTrue(shown, shown.startsWith("http"));
        assertTrue(shown, shown.contains("abc"));
        assertEquals(shown, shell.currentUrl);

        result.putString("input", "v://bookmarks/?folder=f1");
        shell.getSupportFragmentManager().setFragmentResult("input", result);
        idle();
        boolean chooser = false;
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            chooser |= f instanceof FolderPickerDialog;
        }
        assertTrue(chooser);
        assertEquals(shown, shell.currentUrl);

        Bundle changed = new Bundle();
        changed.putBoolean("changed", true);
        shell.getSupportFragmentManager().setFragmentResult("result", changed);
        Bundle picked = new Bundle();
        picked.putStringArray("urls", new String[]{"https://a.test/", "https://b.test/"});
        picked.putIntArray("modes", new int[]{2, 0});
        shell.getSupportFragmentManager().setFragmentResult("result", picked);
        idle();
        assertEquals("https://b.test/", shell.currentUrl);
    }

    @Test
    public void tappingDesktopModeFlipsItAndTheMenuShowsItChecked() {
        Shell shell = startAccepted();
        assertFalse(AppServices.getSettings().isDesktopMode());

        postMenuResult(shell, 1, 1);
        assertTrue(AppServices.getSettings().isDesktopMode());

        shell.findViewById(TabBar.progressId).performClick();
        idle();
        BrowserMenuDialog menu = (BrowserMenuDialog) shell.getSupportFragmentManager().findFragmentByTag("menu");
        menu.recyclerView.findViewHolderForAdapterPosition(menu.indexOfItemId(1)).itemView.performClick();
        idle();
        assertEquals(1, menu.selectedId);
        assertEquals(9, menu.flags);
        assertFalse(AppServices.getSettings().isDesktopMode());
    }
}
