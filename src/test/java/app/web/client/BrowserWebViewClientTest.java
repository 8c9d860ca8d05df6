package app.web.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import app.core.data.site.DomainRule;
import mark.via.Shell;

/** BR-11: the page client as Shell sets it up on its page view; menu item 5 switches its ad blocking. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNoWebViewFeatures.class)
public class BrowserWebViewClientTest {

    private static Shell start() {
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shell;
    }

    @Test
    public void shellLoadsTypedAddressesThroughTheClient() {
        Shell shell = start();
        assertSame(shell.webViewClient, shadowOf(shell.webView).getWebViewClient());
        shell.openUrl("a.com/x");
        assertEquals("https://a.com/x", shadowOf(shell.webView).getLastLoadedUrl());
        shell.openUrl("some words");
        assertEquals(shell.currentUrl, shadowOf(shell.webView).getLastLoadedUrl());
    }

    @Test
    public void adBlockBlocksUntrustedNavigationsButNeverWhitelistedHosts() {
        Shell shell = start();
        SettingsStore settings = AppServices.getSettings();
        BrowserWebViewClient client = shell.webViewClient;

        settings.setBlockEnabled(true);
        assertEquals(1, client.resolveUrlLoading(null, null, "https://x.com"));
        assertTrue(client.shouldBlock("https://ads.example/"));
        // Whitelisted: local addresses and the named hosts.
        assertTrue(client.isWhitelisted("http://192.168.1.5/"));
        assertFalse(client.isWhitelisted("https://x.com/"));
        assertEquals(0, client.resolveUrlLoading(null, null, "http://192.168.1.5/"));

        // Menu item 5 ("Ad blocking", shown checked) turns the same switch off: the rule no longer blocks.
        assertTrue(settings.getLocationSettings().isDownloadEnabled());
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

        DomainRule rule = new DomainRule();
        rule.setEnabled(true);
        rule.setJsAllowed(!globalJs);
        AppServices.getItemRepository().put("a.com", rule);

        client.applyPageSettings(shell.webView, "https://a.com/page");
        assertEquals(!globalJs, shell.webView.getSettings().getJavaScriptEnabled());

        client.applyPageSettings(shell.webView, "https://b.com/");
        assertEquals(globalJs, shell.webView.getSettings().getJavaScriptEnabled());
        assertEquals(settings.getTextZoom(), shell.webView.getSettings().getTextZoom());

        // The app's own pages: JavaScript on and zoom 100 whatever the settings say.
        client.applyPageSettings(shell.webView, "about:blank");
        assertTrue(shell.webView.getSettings().getJavaScriptEnabled());
        assertEquals(100, shell.webView.getSettings().getTextZoom());
    }
}
