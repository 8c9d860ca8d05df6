/*
 * Drives the backup rows of the general settings list in a fresh Shell. Each row click starts a
 * document picker or creator. answer replies with a file in the cache dir and waits for the
 * screen's dialog to clear, and each outcome is read from the latest toast. The HTML test imports
 * an empty file and then three bookmarks, exports them and parses the result back. The full-backup
 * test writes a zip and then refuses a missing file and an oversized file without changing
 * settings. Finally it restores the saved zoom.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.browser.common.util.BackupIo;
import app.browser.data.bookmark.Bookmark;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import app.data.bookmark.Folder;
import mark.via.Screens;
import mark.via.Shell;

/** Bookmarks as HTML, the full backup and the restore (general list). */
@RunWith(RobolectricTestRunner.class)
public class BackupExportTest {
    /**
     * Set by open() at the start of each test; every helper below relies on it.
     */
    private Shell shell;
    private BackupFragment gen;

    private void open() {
        shell = Screens.start();
        Screens.menu(shell, 31, 1);
        gen = Screens.top(shell);
    }

    /**
     * Clicks the row with this id after findPosition turns the id into an adapter position.
     */
    private void row(int id) {
        Screens.click(gen, gen.listAdapter.findPosition(id));
    }

    /** Answers the document picker or creator that the screen started with this file. */
    private void answer(File file) {
        ShadowActivity activity = shadowOf(shell);
        ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
        activity.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Drains the looper up to 100 times while the screen reports an active dialog, so the work
        // started by the answer has finished; the last idle runs whatever the dismissal posted.
        for (int i = 0; i < 100 && gen.activeDialog != null; i++) {
            Screens.idle();
        }
        Screens.idle();
    }

    private File file(String name) {
        return new File(shell.getCacheDir(), name);
    }

    @Test
    public void bookmarksGoOutAndComeBackAsHtml() throws Exception {
        open();
        File empty = file("empty.html");
        // An export with empty folder and bookmark lists gives a file with no bookmarks, used to
        // reach the empty-import toast.
        try (FileOutputStream out = new FileOutputStream(empty)) {
            BackupIo.exportHtml(out, new Pair<>(Collections.<Folder>emptyList(), Collections.<Bookmark>emptyList()));
        }
        row(20);
        // Row 20 first asks for a choice: pick(1) leads to an import and pick(0) to an export, as
        // the counts and files below show.
        Screens.pick(1);
        answer(empty);
        assertEquals(shell.getString(2131755365), ShadowToast.getTextOfLatestToast());

        File in = file("in.html");
        try (FileOutputStream out = new FileOutputStream(in)) {
            BackupIo.exportHtml(out, new Pair<>(Collections.<Folder>emptyList(), Arrays.asList(
                    Bookmark.create("https://a.example/", "A"), Bookmark.create("https://b.example/", "B"),
                    Bookmark.create("https://c.example/", "C"))));
        }
        row(20);
        Screens.pick(1);
        answer(in);
        // The import toast is formatted with the count of imported bookmarks, 3 here, which
        // matches the data source.
        assertEquals(shell.getString(2131755130, 3), ShadowToast.getTextOfLatestToast());
        assertEquals(3, AppServices.getBookmarkDataSource().getBookmarks().size());

        File exported = file("out.html");
        row(20);
        Screens.pick(0);
        answer(exported);
        assertEquals(shell.getString(2131755129), ShadowToast.getTextOfLatestToast());
        List<Bookmark> read;
        try (FileInputStream stream = new FileInputStream(exported)) {
            // parseHtml returns a pair whose second element holds the bookmarks read from the
            // exported file.
            read = BackupIo.parseHtml(stream).second;
        }
        assertEquals(3, read.size());
    }

    @Test
    public void fullBackupRestoresTheSettings() throws Exception {
        open();
        // Zoom 130 goes into the backup, and is then changed to 80 so the restore can be seen to
        // bring 130 back.
        AppServices.getSettings().setZoom(130);
        File zip = file("backup.zip");
        row(22);
        answer(zip);
        assertEquals(shell.getString(2131755194), ShadowToast.getTextOfLatestToast());
        assertTrue(zip.length() > 0);

        AppServices.getSettings().setZoom(80);
        // A file the provider cannot size is refused, and so is one over 32 MiB.
        row(21);
        // missing.zip is never created.
        answer(file("missing.zip"));
        assertEquals(shell.getString(2131755368), ShadowToast.getTextOfLatestToast());
        File big = file("big.zip");
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            // 0x2000000 bytes is 32 MiB, so one byte more is just over the limit.
            raf.setLength(0x2000000 + 1);
        }
        row(21);
        answer(big);
        assertEquals(shell.getString(2131755369), ShadowToast.getTextOfLatestToast());
        // Neither refused file changed the zoom.
        assertEquals(80, new SettingsStore(shell).getZoom());

        row(21);
        answer(zip);
        assertEquals(shell.getString(2131755370), ShadowToast.getTextOfLatestToast());
        // Restoring the zip written earlier brings back 130, and a new SettingsStore reads it, so
        // the value was persisted.
        assertEquals(130, new SettingsStore(shell).getZoom());
    }
}
