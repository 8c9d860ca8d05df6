/*
 * Checks BrowserWebViewClient as Shell installs it on its page view. It covers how typed text
 * becomes a load, how resolveUrlLoading and shouldBlock follow the ad-block switch and the
 * whitelist, and how per-site rules shape the page settings. It also checks that menu cells and
 * settings rows reach the page. Switches take effect only when a load starts, so most tests flip
 * one and then call onPageStarted through load(). The ShadowWebViewFeatures shadows record
 * document-start scripts per view and the static debugging flag, which lets the tests read what
 * the client applied.
 */
package app.web.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.browser.data.prefs.CustomFilter;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import app.core.data.site.DomainRule;
import kit.core.userscript.data.entity.ParsedScript;
import mark.via.Screens;
import mark.via.Shell;

/**
 * The page client as Shell sets it up on its page view; menu item 5 switches its ad blocking,
 * and what a menu cell or a settings row switches reaches the page on its next load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowWebViewFeatures.class, ShadowWebViewFeatures.Scripts.class,
        ShadowWebViewFeatures.Debugging.class})
public class BrowserWebViewClientTest {

    private static Shell start() {
        AppServices.getSettings().setAgreementState(1);
        // Idling runs the startup work Shell posted to the main looper before the test touches its
        // views.
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shell;
    }

    /** The page view starting its next load. */
    private static void load(Shell shell) {
        // Calls the client directly, as the page view would at the start of a load, with a fixed
        // outside address.
        shell.webViewClient.onPageStarted(shell.webView, "https://x.com/", null);
    }

    @Test
    public void shellLoadsTypedAddressesThroughTheClient() {
        Shell shell = start();
        // Shell must hand its own client to the page view; otherwise the calls on
        // shell.webViewClient in these tests would not reflect real loads.
        assertSame(shell.webViewClient, shadowOf(shell.webView).getWebViewClient());
        shell.openUrl("a.com/x");
        assertEquals("https://a.com/x", shadowOf(shell.webView).getLastLoadedUrl());
        shell.openUrl("some words");
        // Text that is not an address is not loaded as typed; the view gets whatever Shell stored
        // in currentUrl for it.
        assertEquals(shell.currentUrl, shadowOf(shell.webView).getLastLoadedUrl());
    }

    @Test
    public void adBlockBlocksUntrustedNavigationsButNeverWhitelistedHosts() {
        Shell shell = start();
        SettingsStore settings = AppServices.getSettings();
        BrowserWebViewClient client = shell.webViewClient;

        settings.setBlockEnabled(true);
        // With blocking on and no view, an ordinary navigation gives 1, while a whitelisted one
        // gives 0.
        assertEquals(1, client.resolveUrlLoading(null, null, "https://x.com"));
        assertTrue(client.shouldBlock("https://ads.example/"));
        // Whitelisted: local addresses and the named hosts.
        assertTrue(client.isWhitelisted("http://192.168.1.5/"));
        assertFalse(client.isWhitelisted("https://x.com/"));
        assertEquals(0, client.resolveUrlLoading(null, null, "http://192.168.1.5/"));

        // Menu item 5 ("Ad blocking", shown checked) turns the same switch off: the rule no longer blocks.
        assertTrue(settings.getLocationSettings().isDownloadEnabled());
        // The same menu call also clears the location settings' download flag, as the asserts on
        // either side show.
        mark.via.Screens.menu(shell, 5, 1);
        assertFalse(settings.isBlockEnabled());
        assertFalse(settings.getLocationSettings().isDownloadEnabled());
        assertFalse(client.shouldBlock("https://ads.example/"));
        assertEquals(0, client.resolveUrlLoading(null, null, "https://x.com"));
        // With the page view the settings are applied and the load goes ahead.
        assertEquals(2, client.resolveUrlLoading(shell.webView, null, "https://x.com"));
    }

    @Test
    public void pageSettingsFollowTheSiteRuleAndInternalPages() {
        Shell shell = start();
        BrowserWebViewClient client = shell.webViewClient;
        SettingsStore settings = AppServices.getSettings();
        boolean globalJs = settings.getWebConfig().isJavaScriptEnabled();

        // The rule inverts the global JavaScript setting, so the check holds whatever the default
        // is.
        DomainRule rule = new DomainRule();
        rule.setEnabled(true);
        rule.setJsAllowed(!globalJs);
        AppServices.getItemRepository().put("a.com", rule);

        // With an enabled rule stored for a.com, the rule's JavaScript value overrides the global
        // one.
        client.applyPageSettings(shell.webView, "https://a.com/page");
        assertEquals(!globalJs, shell.webView.getSettings().getJavaScriptEnabled());

        // A host without a rule falls back to the global JavaScript and text-zoom values, undoing
        // what the previous call set.
        client.applyPageSettings(shell.webView, "https://b.com/");
        assertEquals(globalJs, shell.webView.getSettings().getJavaScriptEnabled());
        assertEquals(settings.getTextZoom(), shell.webView.getSettings().getTextZoom());

        // The app's own pages: JavaScript on and zoom 100 whatever the settings say.
        client.applyPageSettings(shell.webView, "about:blank");
        assertTrue(shell.webView.getSettings().getJavaScriptEnabled());
        assertEquals(100, shell.webView.getSettings().getTextZoom());
    }

    @Test
    public void cookiesCellSwitchesCookiesOfTheNextLoad() {
        Shell shell = start();
        // Cell 8 starts checked, and each menu call with flags 1 flips it.
        assertTrue(Screens.checked(shell, 8));
        Screens.menu(shell, 8, 1);
        assertFalse(Screens.checked(shell, 8));
        load(shell);
        // CookieManager reflects the switch only after load(), not directly after the menu call.
        assertFalse(CookieManager.getInstance().acceptCookie());
        Screens.menu(shell, 8, 1);
        load(shell);
        assertTrue(CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void nightModeCellDarkensTheNextLoad() {
        Shell shell = start();
        // Written straight into the "settings" preferences with commit(), so the value is stored
        // before the night-mode cell is switched.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putBoolean("dark_background", true).commit();
        Screens.menu(shell, 1, 1);
        assertTrue(Screens.checked(shell, 1));
        load(shell);
        // With the dark-background preference on, night mode paints the page view black at the
        // next load.
        assertEquals(Color.BLACK, shadowOf(shell.webView).getBackgroundColor());
    }

    @Test
    public void imagesCellSwitchesImagesOfTheNextLoad() {
        Shell shell = start();
        assertTrue(Screens.checked(shell, 28));
        Screens.menu(shell, 28, 1);
        assertFalse(Screens.checked(shell, 28));
        load(shell);
        // Unchecking cell 28 makes the next load block network images.
        assertTrue(shell.webView.getSettings().getBlockNetworkImage());
    }

    @Test
    public void debuggingRowSwitchesDebuggingOfTheNextLoad() {
        // Opens the settings screen reached from root entry 3; its row with this label switches
        // WebView debugging on and off.
        Shell shell = Screens.fromRoot(3);
        Screens.clickRow(Screens.top(shell), shell.getString(0x7f1002dd));
        load(shell);
        // Read from the Debugging shadow, which keeps the last value passed to the static setter.
        assertTrue(ShadowWebViewFeatures.Debugging.enabled);
        Screens.clickRow(Screens.top(shell), shell.getString(0x7f1002dd));
        load(shell);
        assertFalse(ShadowWebViewFeatures.Debugging.enabled);
    }

    @Test
    public void adBlockAndScriptSwitchesReachTheOpenPageAtItsNextLoad() throws Exception {
        // Stored before Shell starts, so the client attaches it at startup.
        AppServices.getInstance(RuntimeEnvironment.getApplication()).getScriptDao().insert(ParsedScript.parse(
                "// ==UserScript==\n// @name One\n// @match https://*/*\n// ==/UserScript==\nconsole.log(1);\n", null));
        File filter = new File(AppServices.getFilterStore().getCustomFilterPath());
        filter.getParentFile().mkdirs();
        // One element-hiding rule for the class "ad", written to the custom filter file that the
        // next line enables.
        Files.write(filter.toPath(), "##.ad\n".getBytes());
        AppServices.getSettings().setCustomFilter(new CustomFilter(true, ""));
        Shell shell = start();
        // This is the shadow's live list, so scripts that later loads add or remove show up in it
        // without fetching it again.
        List<String> scripts = ShadowWebViewFeatures.Scripts.ATTACHED.get(shell.webView);
        // At startup only the user script is attached.
        assertEquals(1, scripts.size());

        Screens.menu(shell, 5, 1);
        load(shell);
        // With ad blocking on, its rules join the user script as a second document-start script.
        assertEquals(2, scripts.size());
        // User scripts off on their screen (a long press of cell 27): only the ad-block rules stay.
        Screens.menu(shell, 27, 2);
        app.userscript.ScriptListFragment list = Screens.top(shell);
        Screens.await(() -> !list.scripts.isEmpty());
        // Row 0 of the list is its on/off switch, the first adapter item.
        Screens.click(list, 0);
        load(shell);
        assertEquals(1, scripts.size());
        // The script that is left holds CSS built from "##.ad" that hides elements with that
        // class.
        assertTrue(scripts.get(0).contains(".ad{display:none"));
    }
}
