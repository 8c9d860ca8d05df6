/*
 * Opens the settings root from browser menu item 10, checks it has seven rows, and taps each row
 * in turn. After each tap it asserts the expected fragment class is on top, then presses back and
 * asserts the root returns.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mark.via.Screens;
import mark.via.Shell;

/** The settings root (menu item 10) and the pages its rows open. */
@RunWith(RobolectricTestRunner.class)
public class ToolMenuFragmentTest {

    @Test
    public void rowsOpenTheirPagesIncludingProxy() {
        Shell shell = Screens.start();
        Screens.menu(shell, 10, 1);
        ToolMenuFragment root = Screens.top(shell);
        RecyclerView list = Screens.list(root);
        // General, design, location, options, scripts, about, proxy.
        assertEquals(7, list.getAdapter().getItemCount());

        // The two arrays run in parallel, with equal indexes pairing a row with its page; the loop
        // is bounded by positions.length, so both must keep the same length.
        int[] positions = {0, 1, 2, 3, 4, 5, 6};
        Class<?>[] pages = {BackupFragment.class, app.design.DesignPreviewFragment.class, LocationFragment.class,
                SettingsFragment.class, app.userscript.ScriptListFragment.class, AboutFragment.class,
                ProxyFragment.class};
        for (int i = 0; i < positions.length; i++) {
            Screens.click(root, positions[i]);
            // The page's simple class name is the failure message, so a failing step names its
            // page.
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(Screens.top(shell)));
            shell.onBackPressed();
            // Idling applies the back-stack pop before the next row is tapped.
            Screens.idle();
            assertTrue(Screens.top(shell) instanceof ToolMenuFragment);
        }
    }
}
