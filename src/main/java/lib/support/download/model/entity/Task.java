/*
 * Holds one download's state in memory for the transfer, the list and TaskManager. TaskManager
 * copies every field except the Throwable and the speed into a database row and back. Three
 * accessor pairs are aliases over one field each: name and file name, directory and parent path,
 * location and url. A new task starts pending, with its time taken from the clock, a total size of
 * -1 and nothing downloaded.
 */
package lib.support.download.model.entity;

import android.net.Uri;

import base.kit.download.data.task.TaskStatus;

/**
 * A download: where it comes from (location), the folder and name it is saved under, its
 * content Uri, state and sizes. Times are seconds; a speed of -1 is unknown.
 */
public class Task {
    /**
     * 0 until TaskManager.insert sets the new row id; TaskManager.save inserts any task whose id
     * is 0 or less.
     */
    private long id;
    private int status = TaskStatus.PENDING;
    private String name;
    private String directory;
    private String location;
    private String mimeType;
    private Uri uri;
    private boolean temporary;
    private int type;
    private int icon;
    /**
     * Seconds, not milliseconds: for example, 12,345 ms becomes 12. A task read back from the
     * database gets its stored time instead.
     */
    private long time = System.currentTimeMillis() / 1000;
    private long totalSize = -1;
    private long downloadedSize;
    private long speed = -1;
    private String referer;
    /**
     * Kept in memory only: a task rebuilt by TaskManager.query has a null exception but keeps the
     * failure text in title.
     */
    private Throwable exception;
    private String title;

    public Task() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Alias of getName over the same field; setFileName and setName overwrite each other, as do
     * the parent-path and url pairs with directory and location.
     */
    public String getFileName() {
        return getName();
    }

    public void setFileName(String name) {
        setName(name);
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getParentPath() {
        return getDirectory();
    }

    public void setParentPath(String path) {
        setDirectory(path);
    }

    /** The source URL. */
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUrl() {
        return getLocation();
    }

    public void setUrl(String url) {
        setLocation(url);
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public Throwable getException() {
        return exception;
    }

    /** Keeps the failure; its message becomes the title the list shows for a failed task. */
    public void setException(Throwable exception) {
        this.exception = exception;
        // A null exception, or one with no message, leaves title null.
        this.title = exception == null ? null : exception.getMessage();
    }

    /** The failure text of a failed task, or null. */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the text without touching exception; TaskManager.query restores a stored failure text
     * this way.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
