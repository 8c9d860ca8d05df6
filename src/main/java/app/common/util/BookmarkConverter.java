package app.common.util;

import android.net.Uri;

import androidx.core.util.Pair;

import app.browser.data.bookmark.Bookmark;
import app.data.bookmark.Folder;
import app.data.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns rows of the legacy bookmark store into folders and bookmarks. A legacy folder row has the
 * url "folder://&lt;id&gt;" and its title as name; every row names its parent by folder id (empty
 * or null for the root).
 */
public class BookmarkConverter {

    public static Pair<List<Folder>, List<Bookmark>> convert(List<HistoryItem> items) {
        List<Folder> folders = new ArrayList<>();
        List<Bookmark> bookmarks = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (HistoryItem item : items) {
            String parentId = item.getFolderId() == null ? Folder.ROOT_ID : item.getFolderId();
            if (item.isFolder()) {
                String id = Uri.decode(item.getUrl().substring(HistoryItem.FOLDER_SCHEME.length()));
                Folder folder = Folder.create(id, parentId);
                folder.setTitle(item.getTitle());
                folder.setCreateTime(now);
                folder.setModifyTime(now);
                folders.add(folder);
            } else {
                Bookmark bookmark = Bookmark.create(item.getUrl(), item.getTitle());
                bookmark.setFolderId(parentId);
                bookmarks.add(bookmark);
            }
        }
        return Pair.create(folders, bookmarks);
    }
}
