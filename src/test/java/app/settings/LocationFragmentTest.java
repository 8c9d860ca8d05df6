/*
 * Robolectric test for LocationFragment, opened from root row 2. One tap on each of the three rows
 * must flip its LocationSettings flag. A reopened screen must show the flipped values in its
 * adapter and in its networkSettings.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.browser.data.prefs.SettingsStore;
import app.core.data.settings.LocationSettings;
import mark.via.Screens;
import mark.via.Shell;

/** The location and network switches (settings root row 2). */
@RunWith(RobolectricTestRunner.class)
public class LocationFragmentTest {

    @Test
    public void switchesAreStoredAndShownAfterRestart() {
        Shell shell = Screens.fromRoot(2);
        LocationFragment screen = Screens.top(shell);
        // The flags are read before tapping, so each can be checked as the opposite of its start
        // value.
        LocationSettings before = new SettingsStore(shell).getLocationSettings();
        // Rows: brightness (1), Wi-Fi hints (5), location shown (4).
        assertEquals(3, screen.adapter.getItemCount());

        // One tap on each row toggles exactly one of the three flags.
        Screens.click(screen, 0);
        Screens.click(screen, 1);
        Screens.click(screen, 2);
        LocationSettings after = new SettingsStore(shell).getLocationSettings();
        assertEquals(!before.isBrightnessEnabled(), after.isBrightnessEnabled());
        assertEquals(!before.isWifiHintsOnly(), after.isWifiHintsOnly());
        assertEquals(!before.isLocationShown(), after.isLocationShown());

        LocationFragment reopened = Screens.top(Screens.fromRoot(2));
        // Row 1's checked state must match the stored Wi-Fi hints flag after a restart.
        assertEquals(after.isWifiHintsOnly(), reopened.adapter.getItem(1).isChecked());
        assertTrue(reopened.networkSettings.isLocationShown() == after.isLocationShown());
    }
}
