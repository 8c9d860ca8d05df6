/*
 * Carries a row from any of three tables (favourites, legacy bookmarks or history) in one shape,
 * and each table fills only the fields it has. The two-argument constructor stamps the current
 * time in seconds and is used for address rows. The six-argument one fills the favourite fields
 * and leaves url null. An id of 0 marks an item not yet stored, which BookmarkRepository.saveItem
 * uses to choose between insert and update.
 */
package app.data.model;

/**
 * One row of history, of the home favourites or of the legacy bookmark table. Times are seconds.
 * A legacy folder row has the url "folder://&lt;id&gt;".
 */
public class HistoryItem {
    public static final String FOLDER_SCHEME = "folder://";

    private int id;
    private String url;
    private String title;
    private long timestamp;
    private String content;
    private String path;
    private String source;
    private String description;
    private int category;
    /**
     * Set only by the legacy bookmark query in BookmarkRepository.
     */
    private String folderId;
    private String folder;
    /**
     * Visits for history rows and the stored count for legacy rows; it stays 0 for favourites.
     */
    private int visitCount;

    public HistoryItem() {
    }

    public HistoryItem(String url, String title) {
        this.url = url;
        this.title = title;
        // Seconds, matching the timestamp column that the repository writes.
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    public HistoryItem(String path, String title, long timestamp, String source, String description,
                       int category) {
        // url stays null here; the repository sets it afterwards when it reads a favourite row.
        this.path = path;
        this.title = title;
        this.timestamp = timestamp;
        this.source = source;
        this.description = description;
        this.category = category;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * path and source have no setters, so only the six-argument constructor fills them.
     */
    public String getPath() {
        return path;
    }

    public String getSource() {
        return source;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isFolder() {
        // A null url is never a folder; only the prefix is checked, not what follows it.
        return url != null && url.startsWith(FOLDER_SCHEME);
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /** Legacy rows: the name of the folder the row is in. */
    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }
}
