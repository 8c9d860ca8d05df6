/*
 * Robolectric tests for LogViewerFragment, opened from About's first row. logLines plants only the
 * app's FileLogger and writes numbered lines. The screen loads its text off the main thread, so
 * the tests poll with waitFor, which idles the looper between checks. The tests cover paging by
 * 128 lines, sharing info and log as a two-entry zip over a content URI, and deleting the logs.
 * tearDown uproots every Timber tree so that no logger carries over into the next test.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import h.a.w.FileLogger;
import mark.via.Screens;
import mark.via.Shell;
import timber.log.Timber;

/** Device info and logs from About's header; send as a zip; delete. */
@RunWith(RobolectricTestRunner.class)
public class LogViewerFragmentTest {

    @After
    public void tearDown() {
        Timber.uprootAll();
    }

    /**
     * Idles up to 400 times until the condition holds, then asserts it. Background work that never
     * finishes fails the test instead of hanging it.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Screens.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The app's file logger alone, with that many lines written. */
    static FileLogger logLines(Shell shell, int count) {
        // Removing other trees first leaves FileLogger as the only Timber tree, so the file holds
        // only these lines.
        Timber.uprootAll();
        FileLogger logger = new FileLogger(shell);
        Timber.plant(logger);
        for (int i = 1; i <= count; i++) {
            Timber.i("line %d", i);
        }
        return logger;
    }

    static LogViewerFragment openLogs(Shell shell) {
        AboutFragment about = AboutFragmentTest.openAbout(shell);
        Screens.row(about, 0).performClick();
        Screens.idle();
        return Screens.top(shell);
    }

    static List<String> entries(File zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipFile file = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> e = file.entries();
            while (e.hasMoreElements()) {
                names.add(e.nextElement().getName());
            }
        }
        return names;
    }

    static File zipIn(File dir) {
        File[] zips = dir.listFiles((d, name) -> name.endsWith(".zip"));
        // listFiles gives null when the directory is missing, so both that case and an empty
        // result return null; otherwise the first zip found is returned.
        return zips == null || zips.length == 0 ? null : zips[0];
    }

    @Test
    public void showsInfoAndLogs128LinesAtATime() {
        Shell shell = Screens.start();
        logLines(shell, 130);
        LogViewerFragment logs = openLogs(shell);

        waitFor(() -> logs.logView.getText().toString().contains(": line 128\n"));
        String text = logs.logView.getText().toString();
        assertTrue(text.startsWith("Brand: "));
        assertFalse(text.contains(": line 129\n"));

        // Scrolling to the end reads the next lines.
        LogViewerFragment.loadNextPage(logs);
        waitFor(() -> logs.logView.getText().toString().contains(": line 130\n"));
    }

    @Test
    public void sendsZipOfInfoAndLogsEveryTime() throws Exception {
        Shell shell = Screens.start();
        FileLogger logger = logLines(shell, 3);
        File log = new File(logger.getFilePath());
        LogViewerFragment logs = openLogs(shell);

        // Two rounds show that sharing builds a new zip each time. Each round deletes its zip, so
        // zipIn finds only that round's file.
        for (int round = 0; round < 2; round++) {
            Screens.tap(logs, "Share");
            waitFor(() -> shadowOf(shell).peekNextStartedActivity() != null);
            Intent send = shadowOf(shell).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The zip is shared through a content URI with this authority, not as a bare file
            // path.
            assertEquals("mark.via.gp.provider", stream.getAuthority());

            File zip = zipIn(log.getParentFile());
            assertNotNull(zip);
            List<String> names = entries(zip);
            // Exactly two entries: info.txt and the log file under its own name.
            assertEquals(2, names.size());
            assertTrue(names.contains("info.txt"));
            assertTrue(names.contains(log.getName()));
            assertTrue(zip.delete());
        }
        // The shown list keeps only the log file.
        assertEquals(1, logs.logFiles.size());
    }

    @Test
    public void deleteRemovesTheLogFiles() {
        Shell shell = Screens.start();
        FileLogger logger = logLines(shell, 5);
        File log = new File(logger.getFilePath());
        LogViewerFragment logs = openLogs(shell);

        Screens.tap(logs, "Delete");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog names the logs; accepting it must remove the file and empty the shown
        // list.
        assertEquals("Delete \"logs\"?", Screens.lastMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !log.exists() && logs.logFiles.isEmpty());
        assertFalse(logs.logView.getText().toString().contains(": line 1\n"));

        // With no logs left there is nothing to delete: no dialog.
        Screens.tap(logs, "Delete");
        // With no logs, a second tap opens no dialog, so the latest dialog is still the first one,
        // and no zip is left behind.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(zipIn(log.getParentFile()));
    }
}
