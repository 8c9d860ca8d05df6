package app.ui.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browser.di.AppServices;
import mark.via.Shell;

/** DUI-27 and DUI-28: the agreement's links and the web page viewer they open. */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment screen(Shell shell) {
        return shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void configuredLinkOpensTheWebPageAndAnEmptyOneDoesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("privacy_url", "https://example.test/privacy").putString("terms_url", "").commit();
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        idle();

        TextView text = shell.findViewById(0x7f0900b3);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan privacy = spanned.getSpanStart(links[0]) < spanned.getSpanStart(links[1]) ? links[0] : links[1];
        ClickableSpan terms = privacy == links[0] ? links[1] : links[0];

        terms.onClick(text);
        idle();
        assertTrue(screen(shell) instanceof PrivacyAgreementFragment);

        privacy.onClick(text);
        idle();
        assertTrue(screen(shell) instanceof WebPageFragment);
        WebView webView = ((WebPageFragment) screen(shell)).webView;
        assertEquals("https://example.test/privacy", shadowOf(webView).getLastLoadedUrl());
        assertTrue(showsText(screen(shell).requireView(), context.getString(0x7f1002cf)));
    }

    @Test
    public void webPageShowsTitleAndCloseButtonLeaves() {
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        idle();
        shell.open(WebPageFragment.class, WebPageFragment.createArguments("https://example.test/p", "Policy"));
        idle();

        WebPageFragment page = (WebPageFragment) screen(shell);
        assertEquals("https://example.test/p", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(showsText(page.requireView(), "Policy"));

        page.requireView().findViewById(androidx.activity.R.id.accessibility_custom_action_19).performClick();
        idle();
        assertNull(screen(shell));
    }

    @Test
    public void webPageWithoutUrlClosesAtOnce() {
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        idle();
        shell.open(WebPageFragment.class, WebPageFragment.createArguments("", "Policy"));
        idle();
        assertNull(screen(shell));
    }
}
