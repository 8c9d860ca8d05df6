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
import mark.via.Shell;

/** FLT-11..15: the per-site page of the current host (browser menu item 26). */
@RunWith(RobolectricTestRunner.class)
public class DomainFilterFragmentTest {

    private static DomainFilterFragment openFor(Shell shell, String url) {
        shell.openUrl(url);
        FilterScreens.menu(shell, 26, 1);
        return FilterScreens.top(shell);
    }

    @Test
    public void overrideAndCookieRuleAreSavedForTheHostOnClose() {
        Shell shell = FilterScreens.start();
        DomainFilterFragment page = openFor(shell, "https://a.com/x");
        String cookies = shell.getString(2131755047);
        // Without the override the rows are off.
        assertFalse(FilterScreens.row(page, FilterScreens.indexOf(page, cookies)).isEnabled());

        FilterScreens.click(page, 0);
        assertTrue(FilterScreens.row(page, FilterScreens.indexOf(page, cookies)).isEnabled());
        FilterScreens.clickRow(page, cookies);
        FilterScreens.pick(2);
        assertTrue(FilterScreens.rows(page).contains(cookies + "|" + shell.getString(2131755464)));

        FilterScreens.back(shell);
        ItemRepository rules = AppServices.getItemRepository();
        DomainRule rule = rules.getRule("a.com");
        assertTrue(rule.isCustomized());
        assertFalse(rule.isCookieAllowed(true));

        // A second host left unchanged stores nothing.
        openFor(shell, "https://b.com/y");
        FilterScreens.back(shell);
        assertNull(rules.getRule("b.com"));
        assertEquals(1, rules.getKeys().size());
    }

    @Test
    public void loadModeAskIsShownAndKept() {
        Shell shell = FilterScreens.start();
        DomainFilterFragment page = openFor(shell, "https://a.com/");
        FilterScreens.click(page, 0);
        String load = shell.getString(2131755437);
        FilterScreens.clickRow(page, load);
        FilterScreens.pick(3);
        assertTrue(FilterScreens.rows(page).contains(load + "|" + shell.getString(2131755111)));
        FilterScreens.back(shell);
        assertEquals(3, AppServices.getItemRepository().getRule("a.com").getLoadMode());
    }

    @Test
    public void customUserAgentIsStoredTrimmed() {
        Shell shell = FilterScreens.start();
        DomainFilterFragment page = openFor(shell, "https://a.com/");
        FilterScreens.click(page, 0);
        FilterScreens.clickRow(page, shell.getString(2131755079));
        // The last entry is the custom one; it asks for the text.
        int count = FilterScreens.dialog().getListView().getCount();
        FilterScreens.pick(count - 1);
        FilterScreens.answer("  UA/1 ");
        FilterScreens.back(shell);
        DomainRule rule = AppServices.getItemRepository().getRule("a.com");
        assertEquals(DomainRule.UA_CUSTOM, rule.getChoiceId());
        assertEquals("UA/1", rule.getCustomChoice(null));
    }

    @Test
    public void resetClearsEveryValueAndTheStoredRuleGoes() {
        Shell shell = FilterScreens.start();
        DomainFilterFragment page = openFor(shell, "https://a.com/");
        FilterScreens.click(page, 0);
        FilterScreens.clickRow(page, shell.getString(2131755121));
        FilterScreens.pick(2);
        FilterScreens.back(shell);
        assertFalse(AppServices.getItemRepository().getRule("a.com").isImageAllowed(true));

        page = openFor(shell, "https://a.com/");
        FilterScreens.tap(page, shell.getString(2131755052));
        FilterScreens.dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        FilterScreens.idle();
        assertFalse(FilterScreens.row(page, FilterScreens.indexOf(page, shell.getString(2131755047))).isEnabled());
        FilterScreens.back(shell);
        assertNull(AppServices.getItemRepository().getRule("a.com"));
    }
}
