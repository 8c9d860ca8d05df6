package app.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.browser.di.AppServices;
import lang.server.LanguageServer;
import lib.common.ui.cache.CacheManager;
import mark.via.Shell;

/** The translate panel as Shell opens it for v://translator/translate?text=. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class TranslateFragmentTest {
    /**
     * A new server per test, stopped in tearDown.
     */
    private LanguageServer server;

    @Before
    public void setUp() throws Exception {
        CacheManager.get().remove("TRANSLATE_CACHE");
        // The test expects "hello world" to come back as "bonjour monde", and "monde", after the
        // swap, as "world".
        server = new LanguageServer().addWord("en", "hello", "fr", "bonjour").addWord("en", "world", "fr", "monde");
        server.start();
        // commit writes synchronously, so the URL is stored before any Shell below is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("translate_url", server.getTranslateUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the request on io answer, then runs its result on the main thread. */
    private static void waitFor(TranslateFragment panel, String text) throws InterruptedException {
        // Polls for up to five seconds and returns quietly on timeout, leaving the assertion that
        // follows to fail with the text actually shown.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !text.equals(panel.resultTextView.getText().toString())) {
            Thread.sleep(20);
            idle();
        }
    }

    private static TranslateFragment open(String url) {
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        idle();
        shell.openUrl(url);
        idle();
        // The panel is taken as the fragment in the content container once the URL has loaded.
        return (TranslateFragment) shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void translatesSwapsAndCopies() throws Exception {
        // No text yet: nothing is asked, and "auto" cannot be swapped without a result.
        TranslateFragment empty = open("v://translator/translate?text=");
        assertEquals("", empty.inputEditText.getText().toString());
        // With no result, the click leaves source "auto" and target "fr" unchanged and no request
        // is made.
        empty.getView().findViewById(2131296364).performClick();
        assertEquals("auto", empty.sourceLanguage.getCode());
        assertEquals("fr", empty.targetLanguage.getCode());
        assertEquals(null, empty.result);

        // The text parameter is URL-decoded into the input, so "%20" becomes a space.
        TranslateFragment panel = open("v://translator/translate?text=hello%20world");
        assertEquals("hello world", panel.inputEditText.getText().toString());
        waitFor(panel, "bonjour monde");
        assertEquals("bonjour monde", panel.resultTextView.getText().toString());
        assertEquals("en", panel.result.getSourceLanguage());
        assertEquals(View.VISIBLE, panel.copyButton.getVisibility());

        // Swap: the detected source and the target change places, and so do the texts.
        panel.getView().findViewById(2131296364).performClick();
        assertEquals("fr", panel.sourceLanguage.getCode());
        assertEquals("en", panel.targetLanguage.getCode());
        assertEquals("bonjour monde", panel.inputEditText.getText().toString());
        assertEquals("hello world", panel.resultTextView.getText().toString());

        panel.inputEditText.setText("monde");
        panel.translateButton.performClick();
        waitFor(panel, "world");
        assertEquals("world", panel.resultTextView.getText().toString());

        // Copy puts the current result on the clipboard and shows a toast.
        panel.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(0x7f1002f7), ShadowToast.getTextOfLatestToast());

        // Whitespace only: the result is dropped and the panel is back in input mode.
        panel.inputEditText.setText("   ");
        panel.translateButton.performClick();
        assertEquals(null, panel.result);
        assertEquals(View.GONE, panel.resultTextView.getVisibility());
        assertTrue(panel.isAdded());
    }
}
