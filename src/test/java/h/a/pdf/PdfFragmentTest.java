/*
 * Drives the PDF viewer through Shell, using files written to the app cache directory. The first
 * test inserts finished download tasks into the download store and waits for the file browser to
 * list them. It then taps rows: a PDF opens PdfFragment with the task's URI as its "pdfPath"
 * argument, while another type leaves the browser on top with a message. The second test opens the
 * viewer straight from a Bundle that holds a plain file path, or holds nothing.
 * ShadowNoPdfRenderer.documents is static, so it is reset before each count of the files that
 * reached the renderer.
 */
package h.a.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import app.browser.di.AppServices;
import app.download.FileBrowserFragment;
import base.kit.download.data.task.TaskStatus;
import lib.support.download.model.entity.Task;
import mark.via.Screens;
import mark.via.Shell;

/** The PDF viewer, for a finished PDF download that no other app views and for a saved page's path. */
@RunWith(RobolectricTestRunner.class)
public class PdfFragmentTest {

    /**
     * Writes only a PDF header line and an end marker, replacing any earlier file of that name;
     * the content never renders here, because the renderer shadow refuses every document.
     */
    private static File write(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), "%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        return file;
    }

    /**
     * The task's URI is a file URI for the written file, so the viewer argument checked later is
     * that URI's string form, not a bare path.
     */
    private static Task addDone(String name, String mime, long time) throws Exception {
        Task task = new Task();
        task.setName(name);
        task.setMimeType(mime);
        task.setDirectory(RuntimeEnvironment.getApplication().getCacheDir().getPath());
        task.setUri(Uri.fromFile(write(name)));
        task.setStatus(TaskStatus.DONE);
        task.setTime(time);
        AppServices.getDownloadStore().insert(task);
        return task;
    }

    /**
     * Each call builds and sets up a new Shell, so two calls in one test give two separate
     * viewers.
     */
    private static PdfFragment open(Bundle args) {
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        shell.open(PdfFragment.class, args);
        Screens.idle();
        return Screens.top(shell);
    }

    @Test
    public void downloadedPdfOpensInTheViewer() throws Exception {
        // No app on the device views files: the PDF falls back to the viewer, other types to a message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Task pdf = addDone("a.pdf", "application/pdf", 200);
        addDone("b.bin", "application/octet-stream", 100);
        Shell shell = Screens.start();
        Screens.menu(shell, 4, 1);
        FileBrowserFragment list = Screens.top(shell);
        // itemList is null until the list is built, so that is checked before the two rows are
        // counted.
        Screens.await(() -> list.itemList != null && list.itemList.getItems().size() == 2);

        ShadowNoPdfRenderer.documents = 0;
        Screens.clickRow(list, "a.pdf");
        PdfFragment viewer = Screens.top(shell);
        assertEquals(pdf.getUri().toString(), viewer.getArguments().getString("pdfPath"));
        assertTrue(Screens.texts(viewer.actionBar).contains("a.pdf"));
        // The file reached the PDF engine (Robolectric has none, so no page shows).
        assertEquals(1, ShadowNoPdfRenderer.documents);
        Screens.back(shell);

        Screens.clickRow(list, "b.bin");
        assertEquals(list, Screens.top(shell));
        assertEquals(shell.getString(2131755477),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void aPlainPathOpensWithItsFileNameAndNoPathLoadsNothing() throws Exception {
        Bundle args = new Bundle();
        args.putString("pdfPath", write("Saved page.pdf").getPath());
        ShadowNoPdfRenderer.documents = 0;
        PdfFragment viewer = open(args);
        assertTrue(Screens.texts(viewer.actionBar).contains("Saved page.pdf"));
        assertEquals(1, ShadowNoPdfRenderer.documents);

        // The count stays at 1 from the first open: an empty Bundle hands nothing to the renderer
        // and leaves the viewer without an adapter.
        PdfFragment empty = open(new Bundle());
        assertEquals(1, ShadowNoPdfRenderer.documents);
        assertNull(empty.pdfViewer.getAdapter());
    }
}
