package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.browser.data.prefs.SettingsStore;
import mark.via.Screens;
import mark.via.Shell;

/** SET-34: the web page dialog behind the login form's terms and privacy links. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    static LoginFragment openLogin(Shell shell) {
        SyncAccountFragment page = SyncAccountFragmentTest.openPage(shell);
        Screens.click(page, 0);
        return SyncAccountFragmentTest.login(page);
    }

    static WebViewFragment tapLink(LoginFragment login, int index) {
        ClickableSpan[] links = ((Spanned) login.agreeText.getText()).getSpans(0, login.agreeText.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[index].onClick(login.agreeText);
        Screens.idle();
        for (Fragment f : login.getChildFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment && f.isAdded()) {
                return (WebViewFragment) f;
            }
        }
        return null;
    }

    @Test
    public void termsLinkLoadsWithScriptsAndBackCloses() {
        Shell shell = Screens.start();
        shell.getSharedPreferences(SettingsStore.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("terms_url", "https://terms.example/").commit();
        LoginFragment login = openLogin(shell);

        WebViewFragment page = tapLink(login, 0);
        assertNotNull(page);
        WebView web = page.webView;
        assertEquals("https://terms.example/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Only secure or local pages may be followed.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://plain.example/"));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://terms.example/more"));

        // No page history: back closes the dialog.
        page.backPressCallback.handleOnBackPressed();
        Screens.idle();
        assertFalse(page.isAdded());
        assertTrue(login.isAdded());
    }

    @Test
    public void linkWithoutAddressClosesOnlyItsDialog() {
        Shell shell = Screens.start();
        LoginFragment login = openLogin(shell);
        Fragment host = Screens.top(shell);

        // No privacy address is configured.
        assertNull(tapLink(login, 1));
        assertTrue(login.isAdded());
        assertSame(host, Screens.top(shell));
    }
}
