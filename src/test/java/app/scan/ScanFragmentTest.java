package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.browser.di.AppServices;
import app.widget.ToolbarView;
import lib.support.core.text.UrlCodec;
import mark.via.Shell;

/** The scanner from the toolbar's scan button; a picked image is decoded with ZXing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment in the activity's content container, or null once the scanner has closed.
     */
    private static Fragment top(Shell shell) {
        return shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * A null text leaves a plain white image. Otherwise each matrix cell at the same 240 by 240
     * size becomes a black or white pixel. PNG output is lossless, so the written file keeps those
     * exact pixels.
     */
    private static Uri png(Shell shell, String name, String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        File file = new File(shell.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the gallery button and answers the picker with the image. */
    private static void pick(Shell shell, ScanFragment scan, Uri image) {
        // The click must start an activity for result; the test takes that request and replies
        // with RESULT_OK and the image Uri as data.
        scan.galleryButton.performClick();
        ShadowActivity activity = shadowOf(shell);
        Intent picker = activity.getNextStartedActivityForResult().intent;
        activity.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
    }

    /**
     * Polls every 20 ms for up to 5 seconds, draining the main looper after each sleep so posted
     * results are delivered; on timeout it returns without failing and leaves that to the asserts.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void pickedImageWithACodeOpensItsText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        idle();
        // No page: the edit button is the scan button.
        assertTrue(shell.toolbarView.isSecondaryMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shell.toolbarView.findViewById(ToolbarView.editQueryId).performClick();
        idle();
        ScanFragment scan = (ScanFragment) top(shell);

        // An image without a code: a toast, the scanner stays.
        pick(shell, scan, png(shell, "blank.png", null));
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast is compared with the app's own string for that resource id rather than with a
        // literal.
        assertEquals(shell.getString(0x7f100204), ShadowToast.getTextOfLatestToast());
        assertEquals(scan, top(shell));

        pick(shell, scan, png(shell, "code.png", "hello"));
        // Reading a code closes the scanner, which leaves the content container empty.
        waitUntil(() -> top(shell) == null);
        assertNull(top(shell));
        // Plain text becomes a search address built by UrlCodec.toUrl from the stored search URL.
        assertEquals(UrlCodec.toUrl("hello", AppServices.getSettings().getSearchUrl()), shell.currentUrl);

        // v://scanner opens it again; a code that is an address opens that address.
        shell.openUrl("v://scanner");
        idle();
        scan = (ScanFragment) top(shell);
        pick(shell, scan, png(shell, "url.png", "https://b.com/q"));
        waitUntil(() -> top(shell) == null);
        assertEquals("https://b.com/q", shell.currentUrl);
        // With a page loaded the toolbar leaves secondary mode, so its edit button is no longer
        // the scan button.
        assertFalse(shell.toolbarView.isSecondaryMode());
    }

    @Test
    public void torchSwitchesOnAndOff() {
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        idle();
        // Opens the scanner through Shell's menu result with item 25 and value 1.
        shell.onMenuResult(25, 1);
        idle();
        ScanFragment scan = (ScanFragment) top(shell);
        // Each tap flips torchOn and mirrors it in the button's selected state, so two taps return
        // to off.
        scan.torchButton.performClick();
        assertTrue(scan.torchOn);
        assertTrue(scan.torchButton.isSelected());
        scan.torchButton.performClick();
        assertFalse(scan.torchOn);
        assertFalse(scan.torchButton.isSelected());
    }
}
