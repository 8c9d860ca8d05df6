/*
 * Exercises the category screens reached from the site-settings hub, each opened by open with the
 * string id of its hub row. Tests add sites through the Add row and a text prompt, then check
 * per-site rules in the app's ItemRepository and global values in LocationSettings. The adds
 * usually include a repeat, an empty or blank text or a bare scheme, and a key count of 2 shows
 * those add nothing. Global values change by clicking row 0, sometimes followed by a choice in a
 * picker, while a site is removed through the neutral button of its dialog.
 */
package app.filter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import app.browser.di.AppServices;
import app.core.data.settings.LocationSettings;
import app.core.data.site.store.ItemRepository;
import mark.via.Screens;
import mark.via.Shell;

/** The category screens of the site-settings hub, each with two sites and one slip of the user. */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {
    /**
     * String id of the Add row shared by every category screen; add clicks the row with this
     * label.
     */
    private static final int ADD = 2131755074;

    private Shell shell;

    /**
     * Starts the activity, opens the hub through a menu item and clicks the row titled by hubRow;
     * the top fragment is cast to the type the caller assigns, so a wrong id fails there with a
     * ClassCastException.
     */
    private <T extends Fragment> T open(int hubRow) {
        shell = Screens.start();
        Screens.menu(shell, 26, 2);
        Screens.clickRow(Screens.top(shell), shell.getString(hubRow));
        return Screens.top(shell);
    }

    /**
     * Clicks Add and answers the prompt with the site exactly as typed; turning it into a key is
     * left to the screen.
     */
    private void add(Fragment screen, String site) {
        Screens.clickRow(screen, shell.getString(ADD));
        Screens.answer(site);
    }

    /**
     * Both accessors fetch the shared app service on each call, so they see whatever the screens
     * just wrote.
     */
    private static ItemRepository rules() {
        return AppServices.getItemRepository();
    }

    private static LocationSettings globals() {
        return AppServices.getSettings().getLocationSettings();
    }

    /**
     * Presses the neutral button of the top dialog, which these tests use to remove the clicked
     * site, then idles so the removal is applied before the next check.
     */
    private void neutral() {
        Screens.dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Screens.idle();
    }

    @Test
    public void domStorageModesPerSite() {
        ChatFilterFragment screen = open(2131755157);
        // "A.com" and a full URL are expected to become the keys a.com and b.com.
        add(screen, "A.com");
        add(screen, "https://b.com/page");
        // The same site again changes nothing.
        add(screen, "a.com");
        add(screen, "");
        // Four adds give two keys: the repeat of a.com and the empty text add nothing.
        assertEquals(2, rules().getKeys().size());
        List<String> rows = Screens.rows(screen);
        assertEquals(1, rows.stream().filter(r -> r.startsWith("a.com")).count());
        assertTrue(rows.contains("b.com"));
        // A site added on this screen gets DOM storage mode 2.
        assertEquals(2, rules().getRule("a.com").getDomStorageMode());

        Screens.clickRow(screen, "b.com");
        neutral();
        // Removing b.com both drops its row and deletes its rule.
        assertEquals(-1, Screens.indexOf(screen, "b.com"));
        assertNull(rules().getRule("b.com"));

        Screens.click(screen, 0);
        // Picking entry 2 stores global mode 3, one more than the position, and row 0's summary
        // then ends with that mode's text.
        Screens.pick(2);
        assertEquals(3, globals().getDomStorageMode());
        assertTrue(Screens.rows(screen).get(0).endsWith(shell.getString(2131755161)));
    }

    @Test
    public void notifyModeAllowAskBlockAndSites() {
        NotifyModeFragment screen = open(2131755359);
        Screens.click(screen, 0);
        Screens.pick(0);
        // Entry 0 sets silent without muted; entry 2 sets the reverse.
        assertTrue(globals().isSilent());
        assertFalse(globals().isMuted());
        Screens.click(screen, 0);
        Screens.pick(2);
        assertFalse(globals().isSilent());
        assertTrue(globals().isMuted());

        add(screen, "b.com");
        add(screen, "c.com");
        // A single space counts as empty, so only b.com and c.com are kept.
        add(screen, " ");
        assertEquals(2, rules().getKeys().size());
        // The rule of a site added here answers true from isWebStorageAllowed(false).
        assertTrue(rules().getRule("b.com").isWebStorageAllowed(false));
        Screens.clickRow(screen, "c.com");
        neutral();
        assertEquals(-1, Screens.indexOf(screen, "c.com"));
        assertTrue(Screens.indexOf(screen, "b.com") > 0);
    }

    @Test
    public void notificationSwitchesDependOnTheFirst() {
        NotifySettingsFragment screen = open(2131755173);
        Screens.click(screen, 0);
        assertFalse(globals().isNotificationEnabled());
        // Turning the first switch off disables row 1, which depends on it.
        assertFalse(Screens.row(screen, 1).isEnabled());
        Screens.click(screen, 0);
        assertTrue(globals().isNotificationEnabled());
        assertEquals(shell.getString(2131755174), Screens.texts(Screens.row(screen, 0)).get(1));
        boolean shown = globals().isPreviewShown();
        Screens.click(screen, 1);
        assertEquals(!shown, globals().isPreviewShown());
    }

    @Test
    public void locationSwitchAsksForThePermissionAndAnswersPages() {
        LocationPermissionFragment screen = open(2131755406);
        Screens.click(screen, 0);
        // The click asks for a runtime permission; the test answers that same request with a
        // denial.
        ShadowActivity.PermissionsRequest request = shadowOf(shell).getLastRequestedPermission();
        shell.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Screens.idle();
        // After the denial the global stays off and a dialog is shown.
        assertFalse(globals().isLocationEnabled());
        assertTrue(Screens.dialog().isShowing());

        // Once the permission is granted on the shadow application, the same click turns location
        // on.
        shadowOf(shell.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        Screens.click(screen, 0);
        assertTrue(globals().isLocationEnabled());
        // A page's location request is answered by the switch.
        boolean[] granted = new boolean[1];
        android.webkit.WebChromeClient chrome = shadowOf(shell.webView).getWebChromeClient();
        // The callback stores the allow flag, so granted[0] holds the chrome client's answer,
        // which follows the global switch.
        chrome.onGeolocationPermissionsShowPrompt("https://a.example", (origin, allow, retain) -> granted[0] = allow);
        assertTrue(granted[0]);
        Screens.click(screen, 0);
        assertFalse(globals().isLocationEnabled());
        chrome.onGeolocationPermissionsShowPrompt("https://a.example", (origin, allow, retain) -> granted[0] = allow);
        assertFalse(granted[0]);
    }

    @Test
    public void javaScriptSwitchAndSites() {
        SiteListFragment screen = open(2131755386);
        Screens.click(screen, 0);
        assertFalse(globals().isJavaScriptEnabled());
        add(screen, "a.com");
        add(screen, "b.com");
        add(screen, "");
        assertEquals(2, rules().getKeys().size());
        // A site added here starts allowed; picking entry 1 on a.com then makes isJsAllowed(true)
        // return false.
        assertTrue(rules().getRule("a.com").isJsAllowed(false));
        Screens.clickRow(screen, "a.com");
        Screens.pick(1);
        assertFalse(rules().getRule("a.com").isJsAllowed(true));
        Screens.clickRow(screen, "b.com");
        neutral();
        assertNull(rules().getRule("b.com"));
    }

    @Test
    public void secondaryModeAndTrustedKeys() {
        SiteListFragment2 screen = open(2131755471);
        add(screen, "k.com");
        // k.com, added while the global value is at its start, gets secondary mode 1; after entry
        // 2 sets global mode 3, m.com gets mode 2.
        assertEquals(1, rules().getRule("k.com").getSecondaryMode());
        Screens.click(screen, 0);
        Screens.pick(2);
        assertEquals(3, globals().getSecondaryMode());
        assertTrue(Screens.rows(screen).get(0).endsWith(shell.getString(2131755475)));
        add(screen, "m.com");
        add(screen, "https://");
        assertEquals(2, rules().getKeys().size());
        assertEquals(2, rules().getRule("m.com").getSecondaryMode());
        Screens.clickRow(screen, "k.com");
        neutral();
        assertNull(rules().getRule("k.com"));
    }

    @Test
    public void popupSwitchAndSites() {
        SiteSettingsFragment screen = open(2131755132);
        Screens.click(screen, 0);
        assertTrue(globals().isPopupAsk());
        add(screen, "A.com");
        add(screen, "b.com");
        add(screen, "");
        assertEquals(2, rules().getKeys().size());
        // "A.com" is stored lowercased with popup mode 2.
        assertEquals(2, rules().getRule("a.com").getPopupMode());
        assertTrue(Screens.indexOf(screen, "b.com") > 0);
    }

    @Test
    public void loadModeSwitchAndSites() {
        SiteTriStateFragment screen = open(2131755437);
        Screens.click(screen, 0);
        assertTrue(globals().isLoadAsk());
        assertTrue(Screens.rows(screen).get(0).contains(shell.getString(2131755440)));
        add(screen, "x.com");
        add(screen, "y.com");
        add(screen, "");
        assertEquals(2, rules().getKeys().size());
        // A site added here gets load mode 2.
        assertEquals(2, rules().getRule("x.com").getLoadMode());
        assertTrue(Screens.indexOf(screen, "y.com") > 0);
    }

    @Test
    public void backgroundPlaybackSwitch() {
        SwitchSettingFragment screen = open(2131755518);
        Screens.click(screen, 0);
        // Each click on row 0 flips isHidden, and the summary switches between two strings.
        assertTrue(globals().isHidden());
        assertTrue(Screens.rows(screen).get(0).contains(shell.getString(2131755519)));
        Screens.click(screen, 0);
        assertFalse(globals().isHidden());
        assertTrue(Screens.rows(screen).get(0).contains(shell.getString(2131755102)));
    }

    @Test
    public void pluginSwitchAndKeys() {
        ToggleListFragment screen = open(2131755505);
        add(screen, "k.com");
        add(screen, "n.com");
        add(screen, "");
        assertEquals(2, rules().getKeys().size());
        assertTrue(rules().getRule("k.com").isPluginEnabled(false));
        Screens.clickRow(screen, "n.com");
        neutral();
        assertNull(rules().getRule("n.com"));
        Screens.click(screen, 0);
        // Clicking row 0 after the adds turns plugins on globally.
        assertTrue(globals().isPluginEnabled());
    }

    @Test
    public void imageSwitchAndRules() {
        ToggleSettingsFragment screen = open(2131755121);
        Screens.click(screen, 0);
        // One click on row 0 turns images off globally.
        assertFalse(globals().isImageAllowed());
        add(screen, "a.com");
        add(screen, "b.com");
        add(screen, "");
        assertEquals(2, rules().getKeys().size());
        assertTrue(rules().getRule("a.com").isImageAllowed(false));
        Screens.clickRow(screen, "b.com");
        neutral();
        assertNull(rules().getRule("b.com"));
    }

    @Test
    public void userAgentPerSite() {
        UserAgentFragment screen = open(2131755079);
        add(screen, "a.com");
        Screens.pick(1);
        // Picking entry 1 gives a.com a choice id other than the follow-the-global value.
        assertTrue(rules().getRule("a.com").getChoiceId() != DomainRuleIds.FOLLOW);
        // The page of a.com gets the picked built-in agent on its next load.
        shell.webViewClient.applyUserAgent(shell.webView, "https://a.com/");
        assertEquals(app.links.DefaultChoices.getDefaults(shell).get(1).getValue(),
                shell.webView.getSettings().getUserAgentString());
        add(screen, "b.com");
        // The last entry of the agent list is the custom one.
        int count = Screens.dialog().getListView().getCount();
        Screens.pick(count - 1);
        // No text for the custom agent: nothing is stored.
        Screens.answer("");
        assertNull(rules().getRule("b.com"));
        add(screen, "b.com");
        Screens.pick(count - 1);
        Screens.answer("UA/1");
        // A non-empty text is stored as b.com's custom agent and b.com appears in the list.
        assertEquals("UA/1", rules().getRule("b.com").getCustomChoice(null));
        assertTrue(Screens.indexOf(screen, "b.com") > 0);

        Screens.click(screen, 0);
        // Row 0 opens the global user-agent screen, a different class from this one.
        assertEquals(app.settings.UserAgentFragment.class, Screens.top(shell).getClass());
    }

    /** The user-agent id of a rule that follows the global agent. */
    private static final class DomainRuleIds {
        /**
         * Read from DomainRule so the test follows that constant.
         */
        static final int FOLLOW = app.core.data.site.DomainRule.UA_FOLLOW;
    }
}
