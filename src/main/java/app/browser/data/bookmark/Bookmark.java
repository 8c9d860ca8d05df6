/*
 * Holds one bookmark. create fills a new one with a random UUID, the given URL and title, and the
 * current time in seconds as both create and update time; the setters let a store fill in or
 * change the rest. Equality and hash use only id, folder, URL and title, so two copies that differ
 * only in position or times compare equal.
 */
package app.browser.data.bookmark;

import java.util.Objects;
import java.util.UUID;

/** A bookmark in a folder; times are in seconds. */
public class Bookmark {
    private String id;
    /**
     * An empty string, not null, is the root folder id, so every new bookmark starts in the root.
     */
    private String folderId = "";
    private String url;
    private String title;
    private int position;
    private long createTime;
    private long updateTime;

    public Bookmark() {
    }

    /** A new bookmark in the root folder with a fresh id. */
    public static Bookmark create(String url, String title) {
        Bookmark bookmark = new Bookmark();
        bookmark.id = UUID.randomUUID().toString();
        bookmark.url = url;
        bookmark.title = title;
        // Milliseconds divided by 1000 and truncated; for example 1700000000123 ms gives
        // 1700000000 s.
        long now = System.currentTimeMillis() / 1000;
        bookmark.createTime = now;
        bookmark.updateTime = now;
        return bookmark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Sets the same field as setUpdateTime, so the value should be in seconds like the other
     * times.
     */
    public void setModifiedTime(long time) {
        setUpdateTime(time);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Bookmark)) {
            return false;
        }
        Bookmark other = (Bookmark) o;
        // equals and hashCode use the same four fields, which keeps Bookmark usable as a HashSet
        // or HashMap key as long as those fields are not changed.
        return Objects.equals(id, other.id) && Objects.equals(folderId, other.folderId)
                && Objects.equals(url, other.url) && Objects.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, folderId, url, title);
    }
}
