package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.browser.data.prefs.SettingsStore;
import mark.via.Screens;
import mark.via.Shell;

/** Opacity and status-bar dimming, from a long press on menu item 1. */
@RunWith(RobolectricTestRunner.class)
public class OpacityFragmentTest {

    @Test
    public void opacityAndDimmingAreStoredAndShownAfterRestart() {
        Shell shell = Screens.start();
        // A tap on item 1 is the night-mode toggle, not this screen.
        Screens.menu(shell, 1, 1);
        assertFalse(Screens.top(shell) instanceof OpacityFragment);
        Screens.menu(shell, 1, 2);
        OpacityFragment screen = Screens.top(shell);

        Screens.click(screen, 0);
        SeekBar bar = (SeekBar) Screens.find(screen.contentView, SeekBar.class);
        bar.setProgress(100);
        // Moving alone stores nothing; the value is kept when the finger lifts.
        assertEquals(0, new SettingsStore(shell).getOpacity());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(100, new SettingsStore(shell).getOpacity());

        Screens.click(screen, 1);
        assertTrue(new SettingsStore(shell).isDimStatusBar());

        Shell again = Screens.start();
        Screens.menu(again, 1, 2);
        OpacityFragment reopened = Screens.top(again);
        assertTrue(reopened.adapter.getItem(1).isChecked());
        Screens.click(reopened, 0);
        assertEquals(100, ((SeekBar) Screens.find(reopened.contentView, SeekBar.class)).getProgress());
    }
}
