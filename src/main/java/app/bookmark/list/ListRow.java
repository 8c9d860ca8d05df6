package app.bookmark.list;

import app.browser.data.bookmark.Bookmark;
import app.data.bookmark.Folder;

import java.util.Objects;

/**
 * One row of a bookmark list: a folder or a bookmark. A folder row may stand for the parent
 * folder (the ".." row), which can be neither selected nor moved.
 */
public class ListRow {
    private final Folder folder;
    private final Bookmark bookmark;
    private boolean parentEntry;

    public ListRow(Folder folder) {
        this.folder = folder;
        this.bookmark = null;
    }

    public ListRow(Bookmark bookmark) {
        this.folder = null;
        this.bookmark = bookmark;
    }

    public Folder getFolder() {
        return folder;
    }

    public Bookmark getBookmark() {
        return bookmark;
    }

    /** ".." for the parent entry, else the folder's or bookmark's title. */
    public String getTitle() {
        if (parentEntry) {
            return "..";
        }
        return folder != null ? folder.getTitle() : bookmark.getTitle();
    }

    public void setParentEntry(boolean parentEntry) {
        this.parentEntry = parentEntry;
    }

    public boolean isUnselectable() {
        return parentEntry;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListRow)) {
            return false;
        }
        ListRow other = (ListRow) o;
        return parentEntry == other.parentEntry && Objects.equals(folder, other.folder)
                && Objects.equals(bookmark, other.bookmark);
    }

    @Override
    public int hashCode() {
        return Objects.hash(folder, bookmark, parentEntry);
    }
}
