/*
 * Checks Shell from its first start: the agreement gate shown until accepted, the browser menu
 * opened from the tab bar, menu results handled by id and flags, typed input turned into a URL or
 * a bookmark folder chooser, night mode toggling, and the page kept over a recreation. Most tests
 * start through Screens, which stores the agreement as accepted before building Shell; freshStart
 * does not, so the agreement appears. Settings written through AppServices.getSettings() carry
 * over to a second Shell built in the same test, which the agreement test relies on.
 */
package mark.via;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.bookmark.FolderPickerDialog;
import app.browser.di.AppServices;
import app.browser.menu.BrowserMenuDialog;
import app.browser.urlbar.UrlInputFragment;
import app.ui.legal.PrivacyAgreementFragment;
import app.settings.ZoomSettingsFragment;
import app.widget.TabBar;
import app.widget.ToolbarView;

/** The start, the agreement gate, the menu and what Shell does with results. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Unlike Screens.start, this sets no agreement state, so whatever the settings hold decides
     * whether the agreement screen shows.
     */
    private static Shell freshStart() {
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        Screens.idle();
        return shell;
    }

    @Test
    public void freshStartShowsAgreementAndAcceptingSkipsItNextTime() {
        Shell shell = freshStart();
        assertTrue(Screens.top(shell) instanceof PrivacyAgreementFragment);

        // After this click the agreement screen is gone and the stored state is 1.
        shell.findViewById(0x7f0900b1).performClick();
        Screens.idle();
        assertNull(Screens.top(shell));
        assertEquals(1, AppServices.getSettings().getAgreementState());

        // A second fresh Shell opening with no screen on top proves the acceptance was stored, not
        // just applied to the first Shell.
        assertNull(Screens.top(freshStart()));
    }

    @Test
    public void refusingShowsTheDialogAndOkKeepsTheAgreement() {
        Shell shell = freshStart();
        // Refusing shows a dialog titled from a string resource instead of closing anything.
        shell.findViewById(0x7f0900bb).performClick();
        Screens.idle();

        AlertDialog dialog = Screens.dialog();
        assertTrue(dialog.isShowing());
        assertEquals(shell.getString(0x7f1000dc), shadowOf(dialog).getTitle().toString());

        // Pressing OK leaves Shell running with the agreement still on top, so refusing never ends
        // the app.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(shell.isFinishing());
        assertTrue(Screens.top(shell) instanceof PrivacyAgreementFragment);
    }

    @Test
    public void lastTabBarButtonOpensTheBrowserMenu() {
        Shell shell = Screens.start();
        shell.findViewById(TabBar.progressId).performClick();
        Screens.idle();

        Fragment menu = shell.getSupportFragmentManager().findFragmentByTag("menu");
        assertTrue(menu instanceof BrowserMenuDialog);
        assertTrue(((BrowserMenuDialog) menu).getDialog().isShowing());

        Shell other = Screens.start();
        // Tapping the toolbar's title, rather than the tab bar, opens the URL input screen over
        // the main view.
        other.findViewById(ToolbarView.titleId).performClick();
        Screens.idle();
        assertTrue(Screens.top(other) instanceof UrlInputFragment);
    }

    @Test
    public void menuChoiceActsAndDisabledItemDoesNothing() {
        Shell shell = Screens.start();
        FragmentManager fm = shell.getSupportFragmentManager();

        // With flags 5, neither id does anything: nothing is pushed and Shell keeps running. The
        // same ids with flag 1 then act, id 29 opening zoom settings and id 21 finishing Shell.
        Screens.menu(shell, 29, 5);
        Screens.menu(shell, 21, 5);
        assertFalse(shell.isFinishing());
        assertEquals(0, fm.getBackStackEntryCount());

        Screens.menu(shell, 29, 1);
        assertTrue(Screens.top(shell) instanceof ZoomSettingsFragment);

        Screens.menu(shell, 21, 1);
        assertTrue(shell.isFinishing());
    }

    @Test
    public void launchExtraOpensNoOtherScreenAndNoUnknownName() {
        // A screen named in the launch extra is not put on top, and an unknown class name leaves
        // no screen while Shell still starts.
        Shell shell = Screens.startWith(ZoomSettingsFragment.class);
        assertFalse(Screens.top(shell) instanceof ZoomSettingsFragment);
        Shell unknown = Robolectric.buildActivity(Shell.class,
                new android.content.Intent().putExtra(Shell.EXTRA_FRAGMENT, "no.such.Screen")).setup().get();
        assertNull(Screens.top(unknown));
    }

    @Test
    public void typedTextShowsItsSearchUrl() {
        Shell shell = Screens.start();
        Bundle result = new Bundle();
        result.putString("input", "abc");
        // Text posted under "input" becomes a search URL that starts with "http", contains the
        // text, and is shown in the toolbar and stored as currentUrl.
        shell.getSupportFragmentManager().setFragmentResult("input", result);
        Screens.idle();

        String shown = shell.toolbarView.titleView.getText().toString();
        assertTrue(shown, shown.startsWith("http"));
        assertTrue(shown, shown.contains("abc"));
        assertEquals(shown, shell.currentUrl);

        // A site list took the "result" key over; opening the chooser takes it back.
        shell.getSupportFragmentManager().setFragmentResultListener("result", shell, (key, bundle) -> { });
        // A bookmarks folder address opens FolderPickerDialog instead of loading a page, so
        // currentUrl stays unchanged.
        result.putString("input", "v://bookmarks/?folder=f1");
        shell.getSupportFragmentManager().setFragmentResult("input", result);
        Screens.idle();
        boolean chooser = false;
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            chooser |= f instanceof FolderPickerDialog;
        }
        assertTrue(chooser);
        assertEquals(shown, shell.currentUrl);

        // Two "result" bundles follow: one holding only the changed flag, then one with two URLs
        // and modes 2 and 0; afterward the current page is the second URL, b.test.
        Bundle changed = new Bundle();
        changed.putBoolean("changed", true);
        shell.getSupportFragmentManager().setFragmentResult("result", changed);
        Bundle picked = new Bundle();
        picked.putStringArray("urls", new String[]{"https://a.test/", "https://b.test/"});
        picked.putIntArray("modes", new int[]{2, 0});
        shell.getSupportFragmentManager().setFragmentResult("result", picked);
        Screens.idle();
        assertEquals("https://b.test/", shell.currentUrl);
    }

    @Test
    public void tappingNightModeFlipsItAndTheMenuShowsItChecked() {
        Shell shell = Screens.start();
        assertFalse(AppServices.getSettings().isNightMode());

        // Id 1 with the tap flag switches night mode on in the stored settings.
        Screens.menu(shell, 1, 1);
        assertTrue(AppServices.getSettings().isNightMode());

        shell.findViewById(TabBar.progressId).performClick();
        Screens.idle();
        BrowserMenuDialog menu = (BrowserMenuDialog) shell.getSupportFragmentManager().findFragmentByTag("menu");
        // Tapping the night mode cell in the real menu leaves selectedId 1 and flags 9 on the
        // dialog, and switches night mode back off.
        menu.recyclerView.findViewHolderForAdapterPosition(menu.indexOfItemId(1)).itemView.performClick();
        Screens.idle();
        assertEquals(1, menu.selectedId);
        assertEquals(9, menu.flags);
        assertFalse(AppServices.getSettings().isNightMode());
    }

    /** A rotation recreates Shell: the page it showed comes back. */
    @Test
    public void recreatedShellKeepsItsPage() {
        // The agreement is stored by hand because this test needs the ActivityController itself,
        // which Screens.start does not return.
        AppServices.getSettings().setAgreementState(1);
        ActivityController<Shell> controller = Robolectric.buildActivity(Shell.class).setup();
        Screens.idle();
        controller.get().openUrl("https://a.example/");
        // recreate builds a new Shell instance; it must restore currentUrl and load that URL into
        // its own new page view.
        controller.recreate();
        Screens.idle();
        Shell shell = controller.get();
        assertEquals("https://a.example/", shell.currentUrl);
        assertEquals("https://a.example/", shadowOf(shell.webView).getLastLoadedUrl());
    }
}
