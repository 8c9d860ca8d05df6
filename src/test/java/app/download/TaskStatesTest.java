/*
 * Checks two pieces of download logic: how DownloadAdapter turns a Task's status and sizes into a
 * progress value and status text, and how TaskUtils.resolveFileUri creates a target file in a
 * task's directory. The first test reuses one Task and changes its status and sizes between
 * assertions, so each assertion depends on the setters before it. The second test works in one
 * shared directory under the app's files dir, so the count of entries at the end covers both
 * tasks.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import base.kit.download.data.task.TaskStatus;
import lib.support.download.model.entity.Task;

/** The task states and target files the download rows and new tasks rest on. */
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
        // With 250 of 1000 bytes done, the expected progress is 250, the downloaded byte count
        // itself rather than a percentage.
        assertEquals(250, adapter.getProgress(context, task));
        task.setTotalSize(-1);
        // With the total set to -1 the expected progress becomes 1000 instead of the downloaded
        // 250, so an unknown total changes how progress is derived.
        assertEquals(1000, adapter.getProgress(context, task));

        task.setStatus(TaskStatus.PAUSED);
        // Once the task is paused, -1 is expected, so a progress value is reported only while the
        // task is running.
        assertEquals(-1, adapter.getProgress(context, task));
        task.setStatus(TaskStatus.DONE);
        task.setTotalSize(1000);
        // A finished task's status text must equal formatSize of its total, 1000 here.
        assertEquals(adapter.formatSize(1000), adapter.buildStatusText(context, task));
        task.setStatus(TaskStatus.CANCELED);
        // A canceled task gets no status text at all, not an empty string.
        assertNull(adapter.buildStatusText(context, task));
        // An empty title is expected back as the given app string resource, not as an empty
        // string.
        assertEquals(context.getString(0x7f1000f0), adapter.formatTitle(context, ""));
    }

    @Test
    public void targetFileIsMadeOnceAndATakenNameGetsASuffix() {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "targets");
        dir.mkdirs();
        Task first = new Task();
        first.setDirectory(dir.getPath());
        first.setFileName("a.zip");
        // resolveFileUri returns 1 when it creates the file and 0 on a second call for the same
        // task, once that file exists.
        assertEquals(1, TaskUtils.resolveFileUri(context, first, null));
        assertEquals(0, TaskUtils.resolveFileUri(context, first, null));

        Task second = new Task();
        second.setDirectory(dir.getPath());
        second.setFileName("a.zip");
        // A second task with the same name also gets 1, but its name is rewritten to a_ plus a
        // lowercase hex suffix before .zip, so both files can exist side by side.
        assertEquals(1, TaskUtils.resolveFileUri(context, second, null));
        org.junit.Assert.assertTrue(second.getFileName(), second.getFileName().matches("a_[0-9a-f]+\\.zip"));
        // Two entries: a.zip from the first task and the suffixed file from the second; the
        // repeated call on the first task made none.
        assertEquals(2, dir.list().length);

        // A task without a folder is refused.
        Task none = new Task();
        none.setFileName("b.zip");
        // The return code 2 marks this refusal, distinct from 1 for a created file and 0 for one
        // already present.
        assertEquals(2, TaskUtils.resolveFileUri(context, none, null));
    }
}
