/*
 * Tests the dialog fragment that shows a web page for the links in the login form's agreement
 * text. openLogin reuses SyncAccountFragmentTest's navigation. tapLink calls one of the text's two
 * ClickableSpans directly and returns the added WebViewFragment child of the login form, or null.
 * Addresses come from the privacy_url and terms_url preferences. The tests check the loaded URL,
 * JavaScript, which addresses the client lets the page follow, back-key handling, and the case
 * where no address is stored.
 */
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

/** The web page dialog behind the login form's privacy policy and user agreement links. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    static LoginFragment openLogin(Shell shell) {
        SyncAccountFragment page = SyncAccountFragmentTest.openPage(shell);
        // On a logged-out account page, row 0 opens the login form.
        Screens.click(page, 0);
        return SyncAccountFragmentTest.login(page);
    }

    static WebViewFragment tapLink(LoginFragment login, int index) {
        // The spans are collected over the whole agreement text, and exactly two are expected.
        ClickableSpan[] links = ((Spanned) login.agreeText.getText()).getSpans(0, login.agreeText.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Calling onClick directly skips touch dispatch, and the idle commits the dialog it opens.
        links[index].onClick(login.agreeText);
        Screens.idle();
        // The page dialog is a child of the login form, so that fragment's child manager is
        // searched; only an added fragment counts.
        for (Fragment f : login.getChildFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment && f.isAdded()) {
                return (WebViewFragment) f;
            }
        }
        return null;
    }

    @Test
    public void privacyLinkLoadsWithScriptsAndBackStepsBackThenCloses() {
        Shell shell = Screens.start();
        // Both addresses are stored before the login form is built.
        shell.getSharedPreferences(SettingsStore.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("privacy_url", "https://privacy.example/").putString("terms_url", "https://terms.example/").commit();
        LoginFragment login = openLogin(shell);

        // The first link carries the privacy policy's title and opens its page, as on the agreement screen.
        WebViewFragment page = tapLink(login, 0);
        assertNotNull(page);
        assertEquals(shell.getString(0x7f1002cf), page.requireArguments().getString("title"));
        WebView web = page.webView;
        assertEquals("https://privacy.example/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Only secure or local pages may be followed.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://plain.example/"));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://privacy.example/more"));

        // The back key steps back in the page's history, then closes the dialog.
        shadowOf(web).pushEntryToHistory("https://privacy.example/");
        shadowOf(web).pushEntryToHistory("https://privacy.example/more");
        pressBack(page);
        // The first back goes one step back in the page history and keeps the dialog.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(page.isAdded());
        pressBack(page);
        // The second back closes the dialog, while the login form stays.
        assertFalse(page.isAdded());
        assertTrue(login.isAdded());
    }

    private static void pressBack(WebViewFragment page) {
        android.app.Dialog dialog = page.getDialog();
        // A down event and then an up event are dispatched, as a real key press delivers them;
        // idling applies any dismissal.
        dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        Screens.idle();
    }

    @Test
    public void linkWithoutAddressClosesOnlyItsDialog() {
        Shell shell = Screens.start();
        // No addresses are stored in the preferences for this test.
        LoginFragment login = openLogin(shell);
        Fragment host = Screens.top(shell);

        // No user agreement address is configured.
        assertNull(tapLink(login, 1));
        assertTrue(login.isAdded());
        assertSame(host, Screens.top(shell));
    }
}
