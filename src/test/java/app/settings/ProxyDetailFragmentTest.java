/*
 * Robolectric test for ProxyDetailFragment, opened by a long press on menu item 36. Its rows
 * toggle a switch, pick a palette colour, and set a font size. Another row opens EditTextFragment,
 * whose saved text is stored. Every change is checked in a new SettingsStore.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.browser.data.prefs.SettingsStore;
import app.translate.ui.ColorDelegate;
import mark.via.Screens;
import mark.via.Shell;

/** Display options from a long press on menu item 36, and the text editor. */
@RunWith(RobolectricTestRunner.class)
public class ProxyDetailFragmentTest {

    @Test
    public void colourSizeSwitchAndTextAreStored() {
        Shell shell = Screens.start();
        Screens.menu(shell, 36, 2);
        ProxyDetailFragment screen = Screens.top(shell);
        // The switch is read first, so the toggle check holds whatever the default is.
        boolean wasOn = new SettingsStore(shell).getData().isEnabled();

        Screens.click(screen, 0);
        assertEquals(!wasOn, new SettingsStore(shell).getData().isEnabled());

        ViewGroup swatches = (ViewGroup) Screens.row(screen, 2);
        // The fourth swatch must store palette[3].
        swatches.getChildAt(3).performClick();
        assertEquals(ColorDelegate.palette[3], new SettingsStore(shell).getTranslateColor());

        SeekBar bar = (SeekBar) Screens.find(Screens.row(screen, 3), SeekBar.class);
        // The test maps size to progress as size - 10, so 20px is progress 10. The stop-tracking
        // call stands in for lifting the finger.
        bar.setProgress(20 - 10);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(20, new SettingsStore(shell).getFontSize());
        assertTrue(Screens.texts(Screens.row(screen, 3)).contains("20px"));

        // Row 3 opens the full-screen editor; leaving it unchanged posts nothing.
        String before = new SettingsStore(shell).getCurrentText();
        Screens.click(screen, 4);
        EditTextFragment editor = Screens.top(shell);
        // Backing out of the editor without saving returns to the screen and leaves the stored
        // text as before.
        shell.onBackPressed();
        Screens.idle();
        assertTrue(Screens.top(shell) instanceof ProxyDetailFragment);
        assertEquals(before, new SettingsStore(shell).getCurrentText());

        Screens.click(screen, 4);
        editor = Screens.top(shell);
        editor.textInput.setText("hello <b>");
        // Saving stores the text exactly as typed, markup characters included, and returns to the
        // screen.
        Screens.tap(editor, shell.getString(0x7f10002d));
        assertTrue(Screens.top(shell) instanceof ProxyDetailFragment);

        SettingsStore stored = new SettingsStore(shell);
        assertEquals("hello <b>", stored.getCurrentText());
        // The text save leaves the font size and the switch set earlier unchanged.
        assertEquals(20, stored.getFontSize());
        assertFalse(wasOn == stored.getData().isEnabled());
    }
}
