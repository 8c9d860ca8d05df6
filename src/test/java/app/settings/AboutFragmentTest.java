package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.ui.kit.list.ListItem;
import mark.via.Screens;
import mark.via.Shell;

/** The About list (root row 5) and its changelog row. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    /** Browser menu item 10 opens the settings root; its sixth row (id 5) About. */
    static AboutFragment openAbout(Shell shell) {
        Screens.menu(shell, 10, 1);
        ToolMenuFragment root = Screens.top(shell);
        Screens.click(root, 5);
        return Screens.top(shell);
    }

    /** List position of the row with that id. */
    static int position(AboutFragment about, int id) {
        List<Object> items = ((MultiTypeAdapter) Screens.list(about).getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ListItem && ((ListItem) items.get(i)).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void rowsOpenChangelogRepositoryAndMail() {
        Shell shell = Screens.start();
        AboutFragment about = openAbout(shell);

        // Row 1 opens the changelog page with the text of this version.
        Screens.click(about, position(about, 1));
        ChangelogFragment changelog = Screens.top(shell);
        assertTrue(Screens.texts(changelog.requireView()).contains("Changelog"));
        assertTrue(changelog.textView.getText().toString().startsWith("5.5.1\n"));
        shell.getSupportFragmentManager().popBackStackImmediate();

        // Row 4 opens the repository page.
        Screens.click(about, position(about, 4));
        Intent view = shadowOf(shell).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://github.com/example-dev/example-browser"), view.getData());

        // Row 13 offers the mail apps.
        Screens.click(about, position(about, 13));
        Intent chooser = shadowOf(shell).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(mail);

        // The website row with no server address configured opens nothing.
        Screens.click(about, position(about, 2));
        assertNull(shadowOf(shell).getNextStartedActivity());

        // With no app for the link, the repository row opens nothing and the list stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Screens.click(about, position(about, 4));
        assertNull(shadowOf(shell).getNextStartedActivity());
        assertTrue(Screens.top(shell) == about);
    }

    @Test
    public void headerOpensLogsAndLongPressTheWebViewDevTools() {
        Shell shell = Screens.start();
        AboutFragment about = openAbout(shell);

        assertTrue(Screens.row(about, 0).performLongClick());
        assertEquals("com.android.webview.SHOW_DEV_UI", shadowOf(shell).getNextStartedActivity().getAction());

        Screens.row(about, 0).performClick();
        Screens.idle();
        LogViewerFragment logs = Screens.top(shell);
        assertTrue(logs.logView.getText().toString().startsWith("Brand: "));
        assertFalse(((TextView) logs.logView).getText().toString().isEmpty());
    }
}
