/*
 * Runs the app's own download tasks on a pool of three threads. resume and redownload call start,
 * which marks the task PENDING and queues transfer. pause cancels the OkHttp call. Two shared
 * collections, guarded together by the lock on RUNNING, track each id from queued to running. A
 * second start for an id already queued or running returns early, and a pause before the request
 * is made keeps it from being sent. transfer streams the body into the task's Uri, reports
 * progress to the TaskManager about every half second, and ends in DONE or FAILED, or leaves the
 * state to pause when cancelled.
 */
package app.download;

import android.content.Context;
import android.net.Uri;

import app.browser.di.AppServices;

import base.kit.download.data.task.TaskStatus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.support.download.TaskManager;
import lib.support.download.model.entity.Task;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The transfers of the app's download tasks: a GET of the task's location into its Uri, going on
 * from the bytes already there (Range) when the server allows it. Sizes, speed and state go to the
 * task manager, which tells the screens.
 */
public class DownloadCommands {
    /**
     * One client shared by all transfers.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Map<Long, Call> RUNNING = new ConcurrentHashMap<>();
    /** Ids whose transfer is queued but not yet registered; guarded by RUNNING. */
    private static final Set<Long> QUEUED = new HashSet<>();
    private static final long REPORT_INTERVAL_MS = 500;

    /** Stops a running transfer; the task keeps its bytes and becomes paused. */
    public static void pause(Context context, long id) {
        Call call;
        synchronized (RUNNING) {
            // Taking the id out of QUEUED makes a transfer still waiting in the pool return before
            // it registers its call.
            QUEUED.remove(id);
            call = RUNNING.remove(id);
        }
        if (call != null) {
            call.cancel();
        }
        AppServices.getInstance(context);
        TaskManager manager = AppServices.getDownloadStore();
        Task task = manager.get(id);
        // Only a task whose status isEditable reports as false is moved to PAUSED; others keep
        // their status.
        if (task != null && !TaskStatus.isEditable(task.getStatus())) {
            manager.moveTo(task, TaskStatus.PAUSED);
        }
    }

    /** Starts or goes on with the transfer. */
    public static void resume(Context context, long id) {
        start(context, id, false);
    }

    /** Starts the transfer again from the first byte. */
    public static void redownload(Context context, long id) {
        start(context, id, true);
    }

    private static void start(Context context, long id, boolean fromStart) {
        // The worker gets the application context, which outlives the caller's context.
        Context app = context.getApplicationContext();
        AppServices.getInstance(context);
        TaskManager manager = AppServices.getDownloadStore();
        Task task = manager.get(id);
        if (task == null) {
            return;
        }
        synchronized (RUNNING) {
            // A false add means the id is already queued; with the containsKey test, this turns
            // away a duplicate start.
            if (RUNNING.containsKey(id) || !QUEUED.add(id)) {
                return;
            }
        }
        if (fromStart) {
            // Total -1 marks the size as unknown until the response tells it.
            task.setDownloadedSize(0);
            task.setTotalSize(-1);
        }
        task.setException(null);
        manager.moveTo(task, TaskStatus.PENDING);
        EXECUTOR.execute(() -> transfer(app, manager, task));
    }

    private static void transfer(Context context, TaskManager manager, Task task) {
        // A negative stored size counts as 0, so no Range header is sent.
        long offset = Math.max(0, task.getDownloadedSize());
        Request.Builder request;
        try {
            request = new Request.Builder().url(task.getLocation());
        } catch (IllegalArgumentException | NullPointerException e) {
            synchronized (RUNNING) {
                // If a pause removed the id meanwhile, no failure is reported.
                if (!QUEUED.remove(task.getId())) {
                    return;
                }
            }
            fail(manager, task, new IOException("Bad URL: " + task.getLocation(), e));
            return;
        }
        if (offset > 0) {
            // For example, 1000 bytes on disk gives "bytes=1000-".
            request.header("Range", "bytes=" + offset + "-");
        }
        if (task.getReferer() != null) {
            request.header("Referer", task.getReferer());
        }
        Call call = CLIENT.newCall(request.build());
        synchronized (RUNNING) {
            // The last check before the request: if the id was paused since start, the call is
            // never run.
            if (!QUEUED.remove(task.getId())) {
                return;
            }
            RUNNING.put(task.getId(), call);
        }
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // Only 206 means the range was honoured; a 200 resends the whole file, so offset goes
            // back to 0 and the target is truncated. With 5000 bytes on disk and a 200 of 20000
            // bytes, the total becomes 20000 and writing starts at 0.
            boolean append = offset > 0 && response.code() == 206;
            if (!append) {
                offset = 0;
            }
            long length = body.contentLength();
            // contentLength is -1 when the server gives no length; otherwise 5000 already held
            // plus 15000 sent gives 20000.
            long total = length < 0 ? -1 : offset + length;
            Uri uri = task.getUri();
            if (uri == null) {
                throw new IOException("No target file");
            }
            manager.moveTo(task, TaskStatus.RUNNING);
            long loaded = offset;
            try (InputStream in = body.byteStream();
                 OutputStream out = "file".equals(uri.getScheme())
                         ? new java.io.FileOutputStream(uri.getPath(), append)
                         : context.getContentResolver().openOutputStream(uri, append ? "wa" : "wt")) {
                if (out == null) {
                    throw new IOException("Cannot write " + uri);
                }
                byte[] buffer = new byte[16384];
                long reportTime = System.currentTimeMillis();
                long reportBytes = loaded;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    loaded += n;
                    long now = System.currentTimeMillis();
                    if (now - reportTime >= REPORT_INTERVAL_MS) {
                        // Bytes per second since the last report: 300000 bytes in 600 ms gives
                        // 500000. The max of 1 keeps the divisor above zero.
                        task.setSpeed((loaded - reportBytes) * 1000 / Math.max(1, now - reportTime));
                        manager.updateProgress(task, total, loaded);
                        reportTime = now;
                        reportBytes = loaded;
                    }
                }
            }
            task.setSpeed(-1);
            // An unknown total is replaced by the bytes actually loaded.
            manager.updateProgress(task, total < 0 ? loaded : total, loaded);
            unregister(task.getId(), call);
            manager.moveTo(task, TaskStatus.DONE);
        } catch (IOException e) {
            // A pause cancels the call, which makes execute or read throw; isCanceled tells that
            // apart from a real error, so a paused task is not marked FAILED.
            boolean paused = call.isCanceled();
            unregister(task.getId(), call);
            if (!paused) {
                fail(manager, task, e);
            }
        }
    }

    private static void unregister(long id, Call call) {
        synchronized (RUNNING) {
            // Removes only this transfer's own call, so a newer call registered under the same id
            // by a later start stays.
            if (RUNNING.get(id) == call) {
                RUNNING.remove(id);
            }
        }
    }

    private static void fail(TaskManager manager, Task task, IOException e) {
        task.setException(e);
        task.setSpeed(-1);
        manager.moveTo(task, TaskStatus.FAILED);
    }
}
