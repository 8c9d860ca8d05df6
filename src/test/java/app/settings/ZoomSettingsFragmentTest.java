package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import app.browser.data.prefs.SettingsStore;
import mark.via.Screens;
import mark.via.Shell;

/** Text zoom from the browser menu (item 29), kept over a restart. */
@RunWith(RobolectricTestRunner.class)
public class ZoomSettingsFragmentTest {

    private static void slide(ZoomSettingsFragment screen, int progress) {
        SeekBar bar = (SeekBar) Screens.find(Screens.row(screen, 0), SeekBar.class);
        bar.setProgress(progress);
        org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Screens.idle();
    }

    @Test
    public void sliderStoresZoomThatTheNextStartShows() {
        Shell shell = Screens.start();
        Screens.menu(shell, 29, 1);
        ZoomSettingsFragment screen = Screens.top(shell);

        slide(screen, (120 - 50) / 5);
        assertEquals(120, new SettingsStore(shell).getZoom());

        // The slider stops at 200 however far it is pushed.
        slide(screen, 1000);
        assertEquals(200, new SettingsStore(shell).getZoom());

        // The switch row flips its own setting, not the ad-block row's that shares the store.
        boolean adBlockRow = new SettingsStore(shell).getLocationSettings().isEnabled();
        Screens.click(screen, 1);
        assertTrue(new SettingsStore(shell).getLocationSettings().isZoomEnabled());
        assertEquals(adBlockRow, new SettingsStore(shell).getLocationSettings().isEnabled());

        Shell again = Screens.start();
        Screens.menu(again, 29, 1);
        assertTrue(Screens.texts(Screens.row(Screens.top(again), 0)).contains("200%"));
    }
}
