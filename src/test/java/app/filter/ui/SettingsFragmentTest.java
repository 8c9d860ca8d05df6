/*
 * Opens the site-settings hub and checks that each of its thirteen rows opens the screen class
 * matching its title, coming back to the hub each time. Screens.rows gives row texts as
 * title|summary, so a row without a summary shows only its title. The last part checks that the
 * hub refreshes a summary after a row's screen changed the value behind it.
 */
package app.filter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.browser.di.AppServices;
import mark.via.Screens;
import mark.via.Shell;

/** The site-settings hub (long press on menu item 26) and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Clicks the row by its label, requires the top fragment's exact class, not a subclass, and
     * goes back so the next call starts from the hub.
     */
    private static void assertOpens(Shell shell, SettingsFragment hub, int label, Class<?> screen) {
        Screens.clickRow(hub, shell.getString(label));
        assertEquals(screen, Screens.top(shell).getClass());
        Screens.back(shell);
    }

    @Test
    public void rowsShowSummariesAndOpenTheScreenOfTheirTitle() {
        // A user agent id no built-in agent has: its row shows no summary.
        AppServices.getSettings().setUserAgentId(12345);
        Shell shell = Screens.start();
        Screens.menu(shell, 26, 2);
        SettingsFragment hub = Screens.top(shell);
        // The user-agent row is listed by its title alone, with no summary.
        assertTrue(Screens.rows(hub).contains(shell.getString(2131755079)));
        assertTrue(Screens.rows(hub).contains(shell.getString(2131755173) + "|" + shell.getString(2131755102)));

        assertOpens(shell, hub, 2131755359, NotifyModeFragment.class);
        assertOpens(shell, hub, 2131755094, app.settings.UrlListFragment.class);
        assertOpens(shell, hub, 2131755157, ChatFilterFragment.class);
        assertOpens(shell, hub, 2131755406, LocationPermissionFragment.class);
        assertOpens(shell, hub, 2131755437, SiteTriStateFragment.class);
        assertOpens(shell, hub, 2131755386, SiteListFragment.class);
        assertOpens(shell, hub, 2131755121, ToggleSettingsFragment.class);
        assertOpens(shell, hub, 2131755079, UserAgentFragment.class);
        assertOpens(shell, hub, 2131755132, SiteSettingsFragment.class);
        assertOpens(shell, hub, 2131755471, SiteListFragment2.class);
        assertOpens(shell, hub, 2131755505, ToggleListFragment.class);
        assertOpens(shell, hub, 2131755173, NotifySettingsFragment.class);
        assertOpens(shell, hub, 2131755518, SwitchSettingFragment.class);

        // A change made on a row's screen shows in the hub once it is back in view.
        String background = shell.getString(2131755518);
        // Before the change the background row shows one summary; clicking row 0 on its screen and
        // coming back shows another.
        assertTrue(Screens.rows(hub).contains(background + "|" + shell.getString(2131755111)));
        Screens.clickRow(hub, background);
        Screens.click(Screens.top(shell), 0);
        Screens.back(shell);
        assertTrue(Screens.rows(hub).contains(background + "|" + shell.getString(2131755125)));
    }
}
