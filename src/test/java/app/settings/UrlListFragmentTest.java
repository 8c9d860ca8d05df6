/*
 * Tests the per-site list backed by the DomainRule registry in AppServices. Rules are put into the
 * registry before the list opens, so the adapter loads them. The add action asks for a domain in a
 * dialog, trims it and opens DomainFilterFragment for it. A long press followed by the first popup
 * entry removes the rule and its row. The list reloads from the registry only when the site page's
 * "result" fragment result has changed set to true.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.browser.di.AppServices;
import app.core.data.site.DomainRule;
import app.filter.ui.DomainFilterFragment;
import mark.via.Screens;
import mark.via.Shell;

/** The stored per-site list (site settings row 1). */
@RunWith(RobolectricTestRunner.class)
public class UrlListFragmentTest {

    /** The list as the site-settings hub's row 1 opens it. */
    static UrlListFragment open(Shell shell) {
        // Opened directly through the shell with no arguments, then idled so it is on top.
        shell.open(UrlListFragment.class, null);
        Screens.idle();
        return Screens.top(shell);
    }

    @Test
    public void addOpensTheSitePageLongPressDeletes() {
        Shell shell = Screens.start();
        AppServices.getRegistry().put("b.com", new DomainRule());
        AppServices.getRegistry().put("c.com", new DomainRule());
        UrlListFragment screen = open(shell);
        // Only the two rules put above are listed.
        assertEquals(2, screen.urlAdapter.getItemCount());

        Screens.tap(screen, screen.getString(2131755041));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Screens.find(dialog.getWindow().getDecorView(), EditText.class)).setText(" a.com ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        DomainFilterFragment site = Screens.top(shell);
        assertEquals("a.com", site.requireArguments().getString("domain"));
        // Popping synchronously returns to the list, so the long press below targets it.
        shell.getSupportFragmentManager().popBackStackImmediate();
        Screens.idle();

        // The row is found by value, so the test does not depend on the list's order.
        int c = screen.urlAdapter.getItems().indexOf("c.com");
        Screens.longClick(screen, c);
        // The first popup entry deletes the rule from the registry and the row from the adapter.
        Screens.pick(0);
        assertNull(AppServices.getRegistry().getRule("c.com"));
        assertEquals(1, screen.urlAdapter.getItemCount());
        assertEquals("b.com", screen.urlAdapter.getItem(0));
    }

    @Test
    public void reloadsOnlyWhenTheSitePageReportsAChange() {
        Shell shell = Screens.start();
        AppServices.getRegistry().put("b.com", new DomainRule());
        UrlListFragment screen = open(shell);
        Screens.click(screen, 0);
        assertTrue(Screens.top(shell) instanceof DomainFilterFragment);
        shell.getSupportFragmentManager().popBackStackImmediate();

        // The registry gains a rule without the list being told to reload.
        AppServices.getRegistry().put("d.com", new DomainRule());
        shell.getSupportFragmentManager().setFragmentResult("result", new Bundle());
        Screens.idle();
        // A result without "changed" leaves the loaded rows as they were: still one.
        assertEquals(1, screen.urlAdapter.getItemCount());

        Screens.click(screen, 0);
        shell.getSupportFragmentManager().popBackStackImmediate();
        Bundle changed = new Bundle();
        changed.putBoolean("changed", true);
        shell.getSupportFragmentManager().setFragmentResult("result", changed);
        Screens.idle();
        assertSame(screen, Screens.top(shell));
        // With changed set to true, the list reloads from the registry and now shows both rules.
        assertEquals(2, screen.urlAdapter.getItemCount());
        assertFalse(screen.urlAdapter.getItems().isEmpty());
    }
}
