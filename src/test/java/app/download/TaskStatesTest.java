package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.browser.di.AppServices;
import base.kit.download.data.task.TaskStatus;
import lib.support.download.TaskManager;
import lib.support.download.model.entity.Task;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The task states and target files the download rows and the row action rest on (DUI-2, DUI-4, DUI-10). */
@RunWith(RobolectricTestRunner.class)
public class TaskStatesTest {

    @Test
    public void rowShowsProgressOnlyWhileRunning() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadAdapter adapter = new DownloadAdapter(new ArrayList<>());
        Task task = new Task();
        task.setStatus(TaskStatus.RUNNING);
        task.setDownloadedSize(250);
        task.setTotalSize(1000);
        task.setSpeed(100);
        assertEquals(250, adapter.getProgress(context, task));
        task.setTotalSize(-1);
        assertEquals(1000, adapter.getProgress(context, task));

        task.setStatus(TaskStatus.PAUSED);
        assertEquals(-1, adapter.getProgress(context, task));
        task.setStatus(TaskStatus.DONE);
        task.setTotalSize(1000);
        assertEquals(adapter.formatSize(1000), adapter.buildStatusText(context, task));
        task.setStatus(TaskStatus.CANCELED);
        assertNull(adapter.buildStatusText(context, task));
        assertEquals(context.getString(0x7f1000f0), adapter.formatTitle(context, ""));
    }

    @Test
    public void pausedTaskGoesOnFromItsBytes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        byte[] rest = new byte[600];
        server.enqueue(new MockResponse().setResponseCode(206).setBody(new Buffer().write(rest)));
        File file = new File(context.getCacheDir(), "part.bin");
        Files.write(file.toPath(), new byte[400]);

        TaskManager store = AppServices.getInstance(context).getDownloadStore();
        Task task = new Task();
        task.setName("part.bin");
        task.setLocation(server.url("/part.bin").toString());
        task.setUri(Uri.fromFile(file));
        task.setDownloadedSize(400);
        task.setStatus(TaskStatus.PAUSED);
        long id = store.insert(task);

        DownloadCommands.resume(context, id);
        for (int i = 0; i < 300 && store.get(id).getStatus() != TaskStatus.DONE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(TaskStatus.DONE, store.get(id).getStatus());
        assertEquals("bytes=400-", server.takeRequest().getHeader("Range"));
        assertEquals(1000, file.length());
        server.shutdown();
    }

    @Test
    public void targetFileIsMadeOnceAndATakenNameGetsASuffix() {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "targets");
        dir.mkdirs();
        Task first = new Task();
        first.setDirectory(dir.getPath());
        first.setFileName("a.zip");
        assertEquals(1, TaskUtils.resolveFileUri(context, first, null));
        assertEquals(0, TaskUtils.resolveFileUri(context, first, null));

        Task second = new Task();
        second.setDirectory(dir.getPath());
        second.setFileName("a.zip");
        assertEquals(1, TaskUtils.resolveFileUri(context, second, null));
        org.junit.Assert.assertTrue(second.getFileName(), second.getFileName().matches("a_[0-9a-f]+\\.zip"));
        assertEquals(2, dir.list().length);

        // A task without a folder is refused.
        Task none = new Task();
        none.setFileName("b.zip");
        assertEquals(2, TaskUtils.resolveFileUri(context, none, null));
    }
}
