/*
 * Reads and writes bookmarks and folders in two tables through AppDatabaseHelper. The root folder
 * is never stored: it has the id Folder.ROOT_ID, is built by Folder.root() when asked for, and is
 * the stored parent or folder id whenever a folder or bookmark has a null one. Every query is
 * ordered by position, then create_time. deleteFolder removes a whole subtree inside one
 * transaction, and importAll adds only folders whose id and bookmarks whose url are not stored
 * yet.
 */
package app.data.bookmark;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.util.Pair;

import app.browser.data.bookmark.Bookmark;
import app.data.repository.AppDatabaseHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The bookmark and folder store (tables "folders" and "bookmarks"). */
public class BookmarkDataSource {
    /**
     * The order here must match the cursor indices 0 to 5 in queryFolders.
     */
    private static final String FOLDER_COLUMNS = "id, parent_id, title, position, create_time, modify_time";
    /**
     * The order here must match the cursor indices 0 to 6 in queryBookmarks.
     */
    private static final String BOOKMARK_COLUMNS = "id, folder_id, url, title, position, create_time, update_time";

    private final AppDatabaseHelper helper;

    public BookmarkDataSource(AppDatabaseHelper helper) {
        this.helper = helper;
    }

    /** Every stored folder (the root is not stored). */
    public List<Folder> getFolders() {
        return queryFolders(null, null);
    }

    public List<Folder> getAll() {
        return getFolders();
    }

    public List<Bookmark> getBookmarks() {
        return queryBookmarks(null, null);
    }

    public List<Bookmark> getBookmarks(String folderId) {
        // A null folder id means the root folder here, so this lists bookmarks stored with the
        // root id.
        return queryBookmarks("folder_id = ?", new String[]{folderId == null ? Folder.ROOT_ID : folderId});
    }

    public List<Folder> getSubFolders(String parentId) {
        return queryFolders("parent_id = ?", new String[]{parentId == null ? Folder.ROOT_ID : parentId});
    }

    /** The folder with that id; the root for the root id; null when absent. */
    public Folder getFolder(String id) {
        // The root is built in memory, since no folder row exists for it.
        if (Folder.isRoot(id)) {
            return Folder.root();
        }
        List<Folder> list = queryFolders("id = ?", new String[]{id});
        return list.isEmpty() ? null : list.get(0);
    }

    /** The stored folder with that id; null for the root, which is not stored, and when absent. */
    public Folder getById(String id) {
        // Differs from getFolder only for the root id, where this returns null.
        return Folder.isRoot(id) ? null : getFolder(id);
    }

    public Folder findFolder(String id) {
        return getFolder(id);
    }

    /**
     * A null id returns null without running a query.
     */
    public Bookmark getBookmark(String id) {
        if (id == null) {
            return null;
        }
        List<Bookmark> list = queryBookmarks("id = ?", new String[]{id});
        return list.isEmpty() ? null : list.get(0);
    }

    public Bookmark findBookmarkByUrl(String url) {
        if (url == null) {
            return null;
        }
        // When several bookmarks share the url, the one first by position and create_time is
        // returned.
        List<Bookmark> list = queryBookmarks("url = ?", new String[]{url});
        return list.isEmpty() ? null : list.get(0);
    }

    public Bookmark findByUrl(String url) {
        return findBookmarkByUrl(url);
    }

    /** Bookmarks whose title or url holds the query, in one folder or (null) in all. */
    public List<Bookmark> search(String query, String folderId) {
        // SQLite's LIKE matches ASCII letters without regard to case, so "News" also finds "news".
        String like = "%" + query + "%";
        // Here a null folder id means every folder, unlike getBookmarks(String), where null means
        // the root.
        if (folderId == null) {
            return queryBookmarks("title LIKE ? OR url LIKE ?", new String[]{like, like});
        }
        return queryBookmarks("folder_id = ? AND (title LIKE ? OR url LIKE ?)", new String[]{folderId, like, like});
    }

    public boolean insertFolder(Folder folder) {
        // The root and a null folder are refused; insert returns -1 on failure, which gives false.
        if (folder == null || Folder.isRoot(folder.getId())) {
            return false;
        }
        ContentValues values = folderValues(folder);
        values.put("id", folder.getId());
        return helper.getWritableDatabase().insert("folders", null, values) != -1;
    }

    public boolean insert(Folder folder) {
        return insertFolder(folder);
    }

    /**
     * The row is found by the old id but gets folder.getId(), so this can also change the folder's
     * id.
     */
    public boolean update(String id, Folder folder) {
        if (Folder.isRoot(id)) {
            return false;
        }
        ContentValues values = folderValues(folder);
        values.put("id", folder.getId());
        return helper.getWritableDatabase().update("folders", values, "id = ?", new String[]{id}) > 0;
    }

    /** Deletes a folder with everything in it. */
    public boolean deleteFolder(String id) {
        if (Folder.isRoot(id)) {
            return false;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // All the subtree deletes commit together, or none of them do.
        db.beginTransaction();
        try {
            // Only the count for the folder named by id decides the result, so an id with no row
            // returns false.
            int count = deleteFolderTree(db, id);
            db.setTransactionSuccessful();
            return count > 0;
        } finally {
            db.endTransaction();
        }
    }

    private int deleteFolderTree(SQLiteDatabase db, String id) {
        // Removes child folders depth-first before this folder's own bookmarks and row.
        for (Folder sub : getSubFolders(id)) {
            deleteFolderTree(db, sub.getId());
        }
        db.delete("bookmarks", "folder_id = ?", new String[]{id});
        return db.delete("folders", "id = ?", new String[]{id});
    }

    public boolean insertBookmark(Bookmark bookmark) {
        // A bookmark with a null id is refused, while its folder id may be null, which stores it
        // in the root.
        if (bookmark == null || bookmark.getId() == null) {
            return false;
        }
        ContentValues values = bookmarkValues(bookmark);
        values.put("id", bookmark.getId());
        return helper.getWritableDatabase().insert("bookmarks", null, values) != -1;
    }

    public boolean updateBookmark(String id, Bookmark bookmark) {
        ContentValues values = bookmarkValues(bookmark);
        // As with folders, the row is matched by the old id and can take a new one.
        values.put("id", bookmark.getId());
        return helper.getWritableDatabase().update("bookmarks", values, "id = ?", new String[]{id}) > 0;
    }

    public boolean deleteBookmark(String id) {
        return helper.getWritableDatabase().delete("bookmarks", "id = ?", new String[]{id}) > 0;
    }

    /**
     * Adds the folders and bookmarks that are not stored yet: a folder whose id exists and a
     * bookmark whose url exists are skipped. Returns the number of bookmarks added (the callers
     * show it as "%d bookmarks imported"; new folders are not counted).
     */
    public int importAll(Pair<List<Folder>, List<Bookmark>> data) {
        int added = 0;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The stored ids are read once; each newly inserted id is added, so a repeated id in
            // the input is inserted only once.
            Set<String> folderIds = new HashSet<>();
            for (Folder folder : getFolders()) {
                folderIds.add(folder.getId());
            }
            // A null folder or bookmark list is skipped, not treated as an error.
            if (data.first != null) {
                for (Folder folder : data.first) {
                    // Root ids are skipped, and a folder whose insert fails is not recorded.
                    if (!Folder.isRoot(folder.getId()) && !folderIds.contains(folder.getId())
                            && insertFolder(folder)) {
                        folderIds.add(folder.getId());
                    }
                }
            }
            if (data.second != null) {
                for (Bookmark bookmark : data.second) {
                    // Each bookmark's url is checked against the store before insert, and only a
                    // successful insert is counted.
                    if (findBookmarkByUrl(bookmark.getUrl()) == null && insertBookmark(bookmark)) {
                        added++;
                    }
                }
            }
            // The imported rows commit as one unit when the loops finish without an exception.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return added;
    }

    private static ContentValues folderValues(Folder folder) {
        ContentValues values = new ContentValues();
        // A null parent is stored as the root id, so the folder appears in getSubFolders(null).
        values.put("parent_id", folder.getParentId() == null ? Folder.ROOT_ID : folder.getParentId());
        values.put("title", folder.getTitle());
        values.put("position", folder.getPosition());
        values.put("create_time", folder.getCreateTime());
        values.put("modify_time", folder.getModifyTime());
        return values;
    }

    private static ContentValues bookmarkValues(Bookmark bookmark) {
        ContentValues values = new ContentValues();
        // A null folder id is stored as the root id.
        values.put("folder_id", bookmark.getFolderId() == null ? Folder.ROOT_ID : bookmark.getFolderId());
        values.put("url", bookmark.getUrl());
        values.put("title", bookmark.getTitle());
        values.put("position", bookmark.getPosition());
        values.put("create_time", bookmark.getCreateTime());
        values.put("update_time", bookmark.getUpdateTime());
        return values;
    }

    private List<Folder> queryFolders(String where, String[] args) {
        List<Folder> list = new ArrayList<>();
        // A null where leaves out the WHERE clause and returns every row; args must then be null
        // as well.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT " + FOLDER_COLUMNS + " FROM folders"
                + (where == null ? "" : " WHERE " + where) + " ORDER BY position, create_time", args)) {
            while (c.moveToNext()) {
                Folder folder = new Folder();
                folder.setId(c.getString(0));
                folder.setParentId(c.getString(1));
                folder.setTitle(c.getString(2));
                folder.setPosition(c.getInt(3));
                folder.setCreateTime(c.getLong(4));
                folder.setModifyTime(c.getLong(5));
                list.add(folder);
            }
        }
        return list;
    }

    private List<Bookmark> queryBookmarks(String where, String[] args) {
        List<Bookmark> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT " + BOOKMARK_COLUMNS + " FROM bookmarks"
                + (where == null ? "" : " WHERE " + where) + " ORDER BY position, create_time", args)) {
            while (c.moveToNext()) {
                Bookmark bookmark = new Bookmark();
                bookmark.setId(c.getString(0));
                bookmark.setFolderId(c.getString(1));
                bookmark.setUrl(c.getString(2));
                bookmark.setTitle(c.getString(3));
                bookmark.setPosition(c.getInt(4));
                bookmark.setCreateTime(c.getLong(5));
                bookmark.setUpdateTime(c.getLong(6));
                list.add(bookmark);
            }
        }
        return list;
    }
}
