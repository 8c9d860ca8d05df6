/*
 * Opens WebViewMissingFragment inside Shell with an error code and checks which settings screen
 * its action button starts. Code 1 leads to the app-details page of the system WebView package,
 * and code 2 to the general settings.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.browser.di.AppServices;
import mark.via.Shell;

/**
 * The "WebView missing" screen as Shell shows it with a code. The exit button ends the
 * process (System.exit), so it is not pressed here.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewMissingFragmentTest {

    /**
     * argsForCode builds the arguments the fragment reads its code from. Idling runs the fragment
     * transaction before the container is queried.
     */
    private static WebViewMissingFragment open(int code) {
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        shell.open(WebViewMissingFragment.class, WebViewMissingFragment.argsForCode(code));
        shadowOf(Looper.getMainLooper()).idle();
        return (WebViewMissingFragment) shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void codeOneOffersTheWebViewPackage() {
        WebViewMissingFragment screen = open(1);
        // For code 1 the message is a fixed string resource.
        assertEquals(screen.getString(0x7f1001b1), screen.messageView.getText().toString());
        screen.actionButton.performClick();
        Intent started = shadowOf(screen.requireActivity()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The data is a "package:" URI that names the app whose details page opens.
        assertEquals("package:com.google.android.webview", started.getDataString());
    }

    @Test
    public void otherCodesOpenTheSettings() {
        WebViewMissingFragment screen = open(2);
        screen.actionButton.performClick();
        Intent started = shadowOf(screen.requireActivity()).getNextStartedActivity();
        assertNotNull(started);
        // For code 2 only the intent action is checked.
        assertEquals(Settings.ACTION_SETTINGS, started.getAction());
    }
}
