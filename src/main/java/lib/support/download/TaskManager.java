/*
 * Stores download tasks as rows of the tasks table through the app's database helper and passes
 * state changes on to registered listeners. A writer calls updateProgress or moveTo. Each first
 * changes the Task object and saves it on the caller's thread, then posts the callbacks to the
 * main looper. Reads build new Task objects from the rows, so a task from get or getAll is a
 * separate object from the one the transfer updates. The listener lists are copy-on-write, so
 * registering or unregistering from any thread, even inside a callback, leaves a running iteration
 * undisturbed.
 */
package lib.support.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.data.repository.AppDatabaseHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.support.download.listener.TaskListener;
import lib.support.download.listener.TaskManagerListener;
import lib.support.download.model.entity.Task;

/**
 * The download tasks (table "tasks") and the listeners of the download screen. The transfer
 * reports through updateProgress and moveTo; listeners are called on the main thread.
 */
public class TaskManager {
    /**
     * Column order matters: query reads the cursor by position, from 0 for id to 14 for error, so
     * a column added or moved here must be matched there.
     */
    private static final String COLUMNS = "id, url, name, directory, uri, mime, status, total, done, time, referer,"
            + " temporary, type, icon, error";

    private final AppDatabaseHelper helper;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TaskListener> listeners = new CopyOnWriteArrayList<>();
    private final List<TaskManagerListener> managerListeners = new CopyOnWriteArrayList<>();

    public TaskManager(AppDatabaseHelper helper) {
        this.helper = helper;
    }

    /** Every task, newest first. */
    public Collection<Task> getAll() {
        // No WHERE clause and no arguments; the ORDER BY in query puts the latest time first and
        // breaks ties by the higher id.
        return query(null, null);
    }

    public Task get(long id) {
        List<Task> list = query("id = ?", new String[]{String.valueOf(id)});
        // Null when no row has that id.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores a new task; returns its id (-1 on failure). */
    public long insert(Task task) {
        // SQLiteDatabase.insert returns -1 on error, so the task keeps its old id unless a row was
        // created.
        long id = helper.getWritableDatabase().insert("tasks", null, values(task));
        if (id > 0) {
            task.setId(id);
        }
        return id;
    }

    /** Stores the task: one not stored yet (id 0) is inserted, a stored one updated. */
    public void save(Task task) {
        // An id of 0 or less means not stored. If a stored task's row was deleted meanwhile, the
        // update matches nothing and the task is not recreated.
        if (task.getId() <= 0) {
            insert(task);
            return;
        }
        helper.getWritableDatabase().update("tasks", values(task), "id = ?", new String[]{String.valueOf(task.getId())});
    }

    public boolean remove(long id) {
        // True only when a row was deleted; an unknown id gives false.
        return helper.getWritableDatabase().delete("tasks", "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    /** Stores the sizes of a running task and tells the listeners. */
    public void updateProgress(Task task, long total, long loaded) {
        task.setTotalSize(total);
        task.setDownloadedSize(loaded);
        // Saved before the post, so a listener that reads the database sees the new sizes.
        save(task);
        // The lambda captures total and loaded as passed, but task is the live object, which may
        // hold newer values by the time the main thread runs the callback.
        mainHandler.post(() -> {
            for (TaskListener listener : listeners) {
                listener.onProgressUpdate(task, total, loaded);
            }
        });
    }

    /** Stores the task's new state and tells the listeners. */
    public void moveTo(Task task, int newState) {
        // Read before setStatus; otherwise the listeners would get the new state as both old and
        // new.
        int oldState = task.getStatus();
        task.setStatus(newState);
        save(task);
        mainHandler.post(() -> {
            for (TaskManagerListener listener : managerListeners) {
                listener.onItemMoved(task, oldState, newState);
            }
        });
    }

    public void registerListener(TaskListener listener) {
        // The contains check keeps a listener from being added twice and then called twice per
        // event; unregistering one that was never added does nothing.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(TaskListener listener) {
        listeners.remove(listener);
    }

    public void registerManagerListener(TaskManagerListener listener) {
        if (!managerListeners.contains(listener)) {
            managerListeners.add(listener);
        }
    }

    public void unregisterManagerListener(TaskManagerListener listener) {
        managerListeners.remove(listener);
    }

    /**
     * Leaves out id, so insert lets the database assign it and update never changes it. The
     * Throwable and the speed are not stored; the error column gets the task's title.
     */
    private static ContentValues values(Task task) {
        ContentValues v = new ContentValues();
        v.put("url", task.getLocation());
        v.put("name", task.getName());
        v.put("directory", task.getDirectory());
        v.put("uri", task.getUri() == null ? null : task.getUri().toString());
        v.put("mime", task.getMimeType());
        v.put("status", task.getStatus());
        v.put("total", task.getTotalSize());
        v.put("done", task.getDownloadedSize());
        v.put("time", task.getTime());
        v.put("referer", task.getReferer());
        // Stored as 1 or 0; query turns any non-zero value back into true.
        v.put("temporary", task.isTemporary() ? 1 : 0);
        v.put("type", task.getType());
        v.put("icon", task.getIcon());
        v.put("error", task.getTitle());
        return v;
    }

    private List<Task> query(String where, String[] args) {
        List<Task> list = new ArrayList<>();
        // The where text is spliced into the SQL, but its values are bound through args.
        // Try-with-resources closes the cursor even when reading a row throws.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM tasks"
                + (where == null ? "" : " WHERE " + where) + " ORDER BY time DESC, id DESC", args)) {
            while (c.moveToNext()) {
                Task task = new Task();
                task.setId(c.getLong(0));
                task.setLocation(c.getString(1));
                task.setName(c.getString(2));
                task.setDirectory(c.getString(3));
                // A null column stays null instead of being passed to Uri.parse.
                task.setUri(c.isNull(4) ? null : Uri.parse(c.getString(4)));
                task.setMimeType(c.getString(5));
                task.setStatus(c.getInt(6));
                task.setTotalSize(c.getLong(7));
                task.setDownloadedSize(c.getLong(8));
                task.setTime(c.getLong(9));
                task.setReferer(c.getString(10));
                task.setTemporary(c.getInt(11) != 0);
                task.setType(c.getInt(12));
                task.setIcon(c.getInt(13));
                task.setTitle(c.getString(14));
                list.add(task);
            }
        }
        return list;
    }
}
