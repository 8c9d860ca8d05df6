/*
 * Drives the browser menu's page cells on a Shell showing a page, by posting menu results through
 * Screens.menu and then checking stored settings, window flags, started intents, written files and
 * toasts. onPage and openMenu give each test a loaded page and a way to reopen the real menu to
 * read a cell's checked state. Some tests build a second Shell afterward, which reads the settings
 * the first one stored through AppServices.getSettings(). The save test swaps in a shadow page
 * view whose web archive call writes a small file and reports its path, so the offline pages
 * screen has something to list.
 */
package mark.via;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.browser.di.AppServices;
import app.browser.menu.BrowserMenuDialog;
import app.offline.OfflineCacheFragment;
import app.widget.TabBar;
import h.a.tabs.TabsFragment;

/** The page cells of the browser menu (orientation, full screen, share, save, screenshot). */
@RunWith(RobolectricTestRunner.class)
public class PageMenuTest {

    /** The page view's web archive is written by the WebView provider, which Robolectric does not have. */
    @Implements(WebView.class)
    public static class ShadowArchivingWebView extends ShadowWebView {
        /**
         * Writes a one-line MIME header to the path the app asked for, then hands that path to the
         * app's callback.
         */
        @Implementation
        protected void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
            try (FileOutputStream out = new FileOutputStream(basename)) {
                out.write("MIME-Version: 1.0\r\n".getBytes());
            } catch (IOException e) {
                // If the write fails, the callback gets null rather than the path of a file that
                // was never written.
                basename = null;
            }
            callback.onReceiveValue(basename);
        }
    }

    /**
     * Idling after the load lets the work it posted to the main looper finish before the test
     * reads Shell's state.
     */
    private static Shell onPage() {
        Shell shell = Screens.start();
        shell.openUrl("https://a.test/page");
        Screens.idle();
        return shell;
    }

    /**
     * Tapping the tab bar's progress view opens the menu; the fragment is then found by its "menu"
     * tag once the looper has run the transaction.
     */
    private static BrowserMenuDialog openMenu(Shell shell) {
        shell.findViewById(TabBar.progressId).performClick();
        Screens.idle();
        return (BrowserMenuDialog) shell.getSupportFragmentManager().findFragmentByTag("menu");
    }

    @Test
    public void orientationCellOffersTheChoiceStoresAndAppliesItAndHoldsAfterARestart() {
        Shell shell = onPage();
        // Id 30 with the tap flag opens a list of choices; picking list position 3 stores
        // orientation 4, so the stored value differs from the list position.
        Screens.menu(shell, 30, 1);
        Screens.pick(3);
        assertEquals(4, AppServices.getSettings().getOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, shell.getRequestedOrientation());
        BrowserMenuDialog menu = openMenu(shell);
        assertEquals("Landscape", menu.items.get(menu.indexOfItemId(30)).getTitle().toString());
        assertTrue(menu.items.get(menu.indexOfItemId(30)).isChecked());

        // A Shell built after the choice acts as a restart: it must apply the stored orientation
        // on its own.
        Shell again = Robolectric.buildActivity(Shell.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, again.getRequestedOrientation());
    }

    @Test
    public void fullscreenCellHidesStatusBarAndToolbarAndTheNextTapBringsThemBack() {
        Shell shell = onPage();
        // The first post of id 36 sets the FLAG_FULLSCREEN bit and hides the toolbar, while the
        // tab bar stays visible.
        Screens.menu(shell, 36, 1);
        assertTrue((shell.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, shell.toolbarView.getVisibility());
        assertEquals(View.VISIBLE, shell.tabBar.getVisibility());
        BrowserMenuDialog menu = openMenu(shell);
        assertTrue(menu.items.get(menu.indexOfItemId(36)).isChecked());
        menu.dismiss();

        // A new Shell starting with its toolbar hidden shows that the full screen choice was
        // stored, not only applied.
        Shell again = Robolectric.buildActivity(Shell.class).setup().get();
        assertEquals(View.GONE, again.toolbarView.getVisibility());

        // Posting the same id again turns full screen off: the flag bit reads 0 and the toolbar is
        // back.
        Screens.menu(shell, 36, 1);
        assertEquals(0, shell.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, shell.toolbarView.getVisibility());
    }

    @Test
    public void shareCellSendsThePageUrlThroughAChooserAndNothingWithoutAPage() {
        // With no page loaded, share starts no activity at all.
        Shell blank = Screens.start();
        Screens.menu(blank, 6, 1);
        assertEquals(null, shadowOf(blank).getNextStartedActivity());

        Shell shell = onPage();
        Screens.menu(shell, 6, 1);
        // Share wraps an ACTION_SEND intent in a chooser; the inner intent, read from
        // EXTRA_INTENT, carries the URL as text and Shell's current title as subject.
        Intent chooser = shadowOf(shell).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://a.test/page", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(shell.currentTitle, send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    @Config(shadows = ShadowArchivingWebView.class)
    public void saveCellKeepsThePageWhereOfflinePagesListsItAndNothingWithoutAPage() {
        Shell blank = Screens.start();
        Screens.menu(blank, 12, 1);
        // With no page, save leaves no archive in the offline folder.
        assertFalse(new File(blank.getFilesDir(), "offline/.mht").exists());

        Shell shell = onPage();
        Screens.menu(shell, 12, 1);
        assertEquals("Saved to https___a.test_page.mht", ShadowToast.getTextOfLatestToast());

        // Id 13 opens a TabsFragment pager; its offline list fills in the background, so await
        // polls until the list holds the one saved page.
        Screens.menu(shell, 13, 1);
        TabsFragment pager = (TabsFragment) Screens.top(shell);
        Screens.await(() -> pager.getChildFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof OfflineCacheFragment && ((OfflineCacheFragment) f).listAdapter.size() == 1));
        OfflineCacheFragment offline = (OfflineCacheFragment) pager.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OfflineCacheFragment).findFirst().get();
        // The listed title is the saved file name without its ".mht" ending.
        assertEquals("https___a.test_page", offline.listAdapter.getItem(0).getTitle());
    }

    @Test
    public void screenshotCellWritesAPngAndNamesIt() {
        Shell shell = onPage();
        Screens.menu(shell, 15, 1);
        // Id 15 writes the screenshot under the app's external Pictures folder; exactly one
        // non-empty PNG must appear and the toast names it.
        File[] files = shell.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        assertFalse(files[0].length() == 0);
        assertEquals("Saved to " + files[0].getName(), ShadowToast.getTextOfLatestToast());
    }
}
