/*
 * Wraps the system DownloadManager for the download list. query turns its cursor rows into
 * DownloadItem tasks with this app's TaskStatus values. register attaches a completion broadcast
 * receiver and a content observer, both forwarding to one DownloadListener, and unregister removes
 * both, so it expects register to have run on that context. When the system service is missing,
 * the manager field is null: queries return empty lists and removal does nothing.
 */
package app.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import base.kit.download.data.task.TaskStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lib.support.download.model.entity.Task;

/** The downloads of the system download manager: their rows, removal, and completion events. */
public class DownloadHelper {
    /**
     * Observed with descendants, so a change to any single download's Uri arrives here.
     */
    private static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    /** Told when a system download completes or changes. */
    public interface DownloadListener {
        void onComplete(long id);

        void onChanged(long id);
    }

    private final DownloadManager manager;
    private final DownloadListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the default when the extra is absent; such broadcasts are ignored.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != -1) {
                listener.onComplete(id);
            }
        }
    };
    /**
     * The handler on the main looper makes onChange, and so the listener, run on the main thread.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The id comes from the last path segment: ".../my_downloads/42" gives 42. A segment
            // that is not a number, or no Uri, gives -1, and the listener is still called.
            long id = -1;
            if (uri != null && uri.getLastPathSegment() != null) {
                try {
                    id = Long.parseLong(uri.getLastPathSegment());
                } catch (NumberFormatException ignored) {
                    id = -1;
                }
            }
            listener.onChanged(id);
        }
    };

    public DownloadHelper(Context context, DownloadListener listener) {
        // getSystemService may return null, hence the null checks on manager below.
        this.manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.listener = listener;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API 33 the receiver is registered with an explicit export flag. It is exported so
        // that the system's completion broadcast can reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        context.getContentResolver().registerContentObserver(DOWNLOADS_URI, true, observer);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(receiver);
        context.getContentResolver().unregisterContentObserver(observer);
    }

    /** Every system download as a row. */
    public Collection<Task> queryAll() {
        return query(new DownloadManager.Query());
    }

    /** The row of that download, or null. */
    public Object queryById(long id) {
        List<Task> list = query(new DownloadManager.Query().setFilterById(id));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Removes the download (the system deletes its file with it). */
    public void removeDownload(long id, boolean deleteFiles) {
        if (manager != null) {
            manager.remove(id);
        }
    }

    private List<Task> query(DownloadManager.Query query) {
        List<Task> list = new ArrayList<>();
        if (manager == null) {
            return list;
        }
        // The cursor is closed when the loop ends; a null cursor yields an empty list.
        try (Cursor c = manager.query(query)) {
            if (c == null) {
                return list;
            }
            while (c.moveToNext()) {
                DownloadItem item = new DownloadItem();
                item.setId(number(c, DownloadManager.COLUMN_ID));
                item.setName(string(c, DownloadManager.COLUMN_TITLE));
                item.setLocation(string(c, DownloadManager.COLUMN_URI));
                String local = string(c, DownloadManager.COLUMN_LOCAL_URI);
                item.setUri(local == null ? null : Uri.parse(local));
                item.setMimeType(string(c, DownloadManager.COLUMN_MEDIA_TYPE));
                item.setTotalSize(number(c, DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                item.setDownloadedSize(number(c, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // The system gives milliseconds; dividing by 1000 stores seconds.
                item.setTime(number(c, DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP) / 1000);
                item.setStatus(status((int) number(c, DownloadManager.COLUMN_STATUS)));
                list.add(item);
            }
        }
        return list;
    }

    private static String string(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        // A missing column (index -1) or an SQL NULL gives null here and 0 in number.
        return index < 0 || c.isNull(index) ? null : c.getString(index);
    }

    private static long number(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? 0 : c.getLong(index);
    }

    private static int status(int systemStatus) {
        // STATUS_PENDING and any other code map to PENDING.
        switch (systemStatus) {
            case DownloadManager.STATUS_RUNNING:
                return TaskStatus.RUNNING;
            case DownloadManager.STATUS_PAUSED:
                return TaskStatus.PAUSED;
            case DownloadManager.STATUS_SUCCESSFUL:
                return TaskStatus.DONE;
            case DownloadManager.STATUS_FAILED:
                return TaskStatus.FAILED;
            default:
                return TaskStatus.PENDING;
        }
    }
}
