/*
 * Checks DomainFilterFragment, the per-site page opened from the browser menu for the host of the
 * current URL. openFor loads a URL in the shell and opens the page; changes made there reach the
 * ItemRepository only on leaving, so every test reads the stored rule after Screens.back. Row 0 is
 * the override switch that enables the other rows, and a host whose page is left unchanged gets no
 * stored rule.
 */
package app.filter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.browser.di.AppServices;
import app.core.data.site.DomainRule;
import app.core.data.site.store.ItemRepository;
import mark.via.Screens;
import mark.via.Shell;

/** The per-site page of the current host (browser menu item 26). */
@RunWith(RobolectricTestRunner.class)
public class DomainFilterFragmentTest {

    private static DomainFilterFragment openFor(Shell shell, String url) {
        shell.openUrl(url);
        Screens.menu(shell, 26, 1);
        return Screens.top(shell);
    }

    @Test
    public void overrideAndCookieRuleAreSavedForTheHostOnClose() {
        Shell shell = Screens.start();
        DomainFilterFragment page = openFor(shell, "https://a.com/x");
        String cookies = shell.getString(2131755047);
        // Without the override the rows are off.
        assertFalse(Screens.row(page, Screens.indexOf(page, cookies)).isEnabled());

        Screens.click(page, 0);
        // Clicking row 0, the override switch, enables the cookie row.
        assertTrue(Screens.row(page, Screens.indexOf(page, cookies)).isEnabled());
        Screens.clickRow(page, cookies);
        // Picking entry 2 shows its text in the cookie summary and, once saved, denies cookies
        // even with true as the argument.
        Screens.pick(2);
        assertTrue(Screens.rows(page).contains(cookies + "|" + shell.getString(2131755464)));

        Screens.back(shell);
        ItemRepository rules = AppServices.getItemRepository();
        DomainRule rule = rules.getRule("a.com");
        assertTrue(rule.isCustomized());
        assertFalse(rule.isCookieAllowed(true));

        // A second host left unchanged stores nothing.
        openFor(shell, "https://b.com/y");
        Screens.back(shell);
        assertNull(rules.getRule("b.com"));
        // Only a.com's rule exists after both visits.
        assertEquals(1, rules.getKeys().size());
    }

    /** The hub's site list takes in a site once its page reports a change. */
    @Test
    public void theSiteListReloadsWhenASitePageSavedARule() {
        Shell shell = Screens.start();
        // The site list is reached through the hub; its add action opens a site page for the typed
        // URL.
        Screens.menu(shell, 26, 2);
        Screens.clickRow(Screens.top(shell), shell.getString(2131755094));
        app.settings.UrlListFragment list = Screens.top(shell);
        Screens.tap(list, shell.getString(2131755041));
        Screens.answer("https://a.com/x");
        DomainFilterFragment page = Screens.top(shell);
        Screens.click(page, 0);
        Screens.clickRow(page, shell.getString(2131755047));
        Screens.pick(2);
        Screens.back(shell);
        // After back, the list's adapter holds the new host a.com, so the list reloaded on the
        // page's change report.
        assertEquals(java.util.Arrays.asList("a.com"), list.urlAdapter.getItems());

        // A page left unchanged reports no change and stores nothing.
        Screens.tap(list, shell.getString(2131755041));
        Screens.answer("b.com");
        Screens.back(shell);
        // b.com stays out of the list.
        assertEquals(java.util.Arrays.asList("a.com"), list.urlAdapter.getItems());
    }

    @Test
    public void loadModeAskIsShownAndKept() {
        Shell shell = Screens.start();
        DomainFilterFragment page = openFor(shell, "https://a.com/");
        Screens.click(page, 0);
        String load = shell.getString(2131755437);
        Screens.clickRow(page, load);
        // Entry 3 of the load-mode picker is stored as load mode 3 and shown with its own summary.
        Screens.pick(3);
        assertTrue(Screens.rows(page).contains(load + "|" + shell.getString(2131755111)));
        Screens.back(shell);
        assertEquals(3, AppServices.getItemRepository().getRule("a.com").getLoadMode());
    }

    @Test
    public void customUserAgentIsStoredTrimmed() {
        Shell shell = Screens.start();
        DomainFilterFragment page = openFor(shell, "https://a.com/");
        Screens.click(page, 0);
        Screens.clickRow(page, shell.getString(2131755079));
        // The last entry is the custom one; it asks for the text.
        int count = Screens.dialog().getListView().getCount();
        Screens.pick(count - 1);
        // Spaces around the typed agent are removed before storing, and the choice id becomes
        // UA_CUSTOM.
        Screens.answer("  UA/1 ");
        Screens.back(shell);
        DomainRule rule = AppServices.getItemRepository().getRule("a.com");
        assertEquals(DomainRule.UA_CUSTOM, rule.getChoiceId());
        assertEquals("UA/1", rule.getCustomChoice(null));
    }

    @Test
    public void resetClearsEveryValueAndTheStoredRuleGoes() {
        Shell shell = Screens.start();
        DomainFilterFragment page = openFor(shell, "https://a.com/");
        Screens.click(page, 0);
        Screens.clickRow(page, shell.getString(2131755121));
        Screens.pick(2);
        Screens.back(shell);
        // The first visit stores a rule that denies images.
        assertFalse(AppServices.getItemRepository().getRule("a.com").isImageAllowed(true));

        page = openFor(shell, "https://a.com/");
        // The reset action asks for confirmation; afterwards the rows are disabled as without an
        // override, and after back the stored rule is gone.
        Screens.tap(page, shell.getString(2131755052));
        Screens.dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(Screens.row(page, Screens.indexOf(page, shell.getString(2131755047))).isEnabled());
        Screens.back(shell);
        assertNull(AppServices.getItemRepository().getRule("a.com"));
    }
}
