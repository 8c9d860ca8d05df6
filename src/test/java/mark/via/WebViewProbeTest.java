/*
 * Robolectric test in which CookieManager.getInstance is shadowed to throw; starting Shell through
 * Screens must then leave a WebViewMissingFragment on top whose message view shows the string
 * resource 0x7f1001b1.
 */
package mark.via;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.webview.WebViewMissingFragment;

/** When the WebView provider cannot be had, Shell tells the user so. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewProbeTest.MissingCookieManager.class)
public class WebViewProbeTest {

    /** A device without a WebView provider. */
    @Implements(CookieManager.class)
    public static class MissingCookieManager {
        @Implementation
        protected static CookieManager getInstance() {
            // While this shadow is active, each getInstance call throws, which is how the test
            // imitates a device with no WebView provider.
            throw new IllegalStateException("no WebView provider");
        }
    }

    @Test
    public void missingProviderShowsTheWebViewScreen() {
        Shell shell = Screens.start();
        Fragment screen = Screens.top(shell);
        // The cast on the next line relies on this check, so a wrong screen fails here as an
        // assertion rather than as a ClassCastException.
        assertTrue(screen instanceof WebViewMissingFragment);
        TextView message = ((WebViewMissingFragment) screen).messageView;
        // The expected text is resolved through the same Shell, so it matches the locale that the
        // fragment's text was taken from.
        assertEquals(shell.getString(0x7f1001b1), message.getText().toString());
    }
}
