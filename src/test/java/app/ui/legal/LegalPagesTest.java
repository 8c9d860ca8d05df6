/*
 * Checks the two clickable links in the text Shell shows when the agreement state is left unset.
 * The privacy link opens WebPageFragment with the configured URL; the terms link, with an empty
 * URL, leaves the agreement screen on top. The other tests open WebPageFragment directly with
 * createArguments(url, title) and check its title, its close button, and that an empty URL closes
 * it at once. The last test checks that back key events are not consumed by that text view.
 */
package app.ui.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mark.via.Screens;
import mark.via.Shell;

/** The agreement's links and the web page viewer they open. */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest {

    @Test
    public void configuredLinkOpensTheWebPageAndAnEmptyOneDoesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so both URLs are stored before the activity below is built.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("privacy_url", "https://example.test/privacy").putString("terms_url", "").commit();
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        Screens.idle();

        TextView text = shell.findViewById(0x7f0900b3);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        Spanned spanned = (Spanned) text.getText();
        // getSpans gives no document order, so the links are told apart by their start positions:
        // the earlier span is taken as the privacy link.
        ClickableSpan privacy = spanned.getSpanStart(links[0]) < spanned.getSpanStart(links[1]) ? links[0] : links[1];
        ClickableSpan terms = privacy == links[0] ? links[1] : links[0];

        // The terms URL is empty, so this click must leave the agreement screen on top.
        terms.onClick(text);
        Screens.idle();
        assertTrue(Screens.top(shell) instanceof PrivacyAgreementFragment);

        privacy.onClick(text);
        Screens.idle();
        assertTrue(Screens.top(shell) instanceof WebPageFragment);
        WebView webView = ((WebPageFragment) Screens.top(shell)).webView;
        assertEquals("https://example.test/privacy", shadowOf(webView).getLastLoadedUrl());
        // Besides loading the URL, the page shows a resource string as its text.
        assertNotNull(Screens.findText(Screens.top(shell).requireView(), context.getString(0x7f1002cf)));
    }

    @Test
    public void webPageShowsTitleAndCloseButtonLeaves() {
        Shell shell = Screens.start();
        shell.open(WebPageFragment.class, WebPageFragment.createArguments("https://example.test/p", "Policy"));
        Screens.idle();

        WebPageFragment page = (WebPageFragment) Screens.top(shell);
        assertEquals("https://example.test/p", shadowOf(page.webView).getLastLoadedUrl());
        assertNotNull(Screens.findText(page.requireView(), "Policy"));

        page.requireView().findViewById(androidx.activity.R.id.accessibility_custom_action_19).performClick();
        // Once the close button runs, no fragment is left on top.
        Screens.idle();
        assertNull(Screens.top(shell));
    }

    @Test
    public void webPageWithoutUrlClosesAtOnce() {
        Shell shell = Screens.start();
        shell.open(WebPageFragment.class, WebPageFragment.createArguments("", "Policy"));
        // An empty URL makes the page close during its own start-up, so nothing is on top after
        // one idle.
        Screens.idle();
        assertNull(Screens.top(shell));
    }

    /** Back pressed on the agreement text is left to the activity. */
    @Test
    public void backOnTheAgreementTextIsLeftToTheActivity() {
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        Screens.idle();
        TextView text = shell.findViewById(0x7f0900b3);
        // Both the down and the up event return false, so neither is consumed by the view and the
        // key goes on to the activity.
        assertFalse(text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    }
}
