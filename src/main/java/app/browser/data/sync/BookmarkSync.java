package app.browser.data.sync;

import androidx.core.util.Pair;

import app.browser.common.util.BackupIo;
import app.browser.core.SyncModel;
import app.browser.data.bookmark.Bookmark;
import app.browser.data.prefs.SettingsStore;
import app.core.data.site.store.ItemRepository;
import app.data.bookmark.BookmarkDataSource;
import app.data.bookmark.Folder;
import app.data.repository.BookmarkRepository;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.support.data.DataStore;

/**
 * What bookmark sync moves: the bookmarks and folders as a bookmark file (BackupIo). The sync
 * store keeps the hash of the last text applied, so the same server text is not applied twice.
 */
public class BookmarkSync {
    private static final String KEY_LAST = "last_applied_hash";

    /** Imports the bookmarks of the server text; true when something was added. */
    public static boolean apply(SettingsStore settings, BookmarkRepository repository, BookmarkDataSource bookmarks,
                                DataStore syncStore, SyncModel model, ItemRepository rules, String serverData) {
        if (serverData == null || serverData.isEmpty()) {
            return false;
        }
        String hash = Integer.toHexString(serverData.hashCode());
        if (hash.equals(syncStore.getString(KEY_LAST, null))) {
            return false;
        }
        Pair<List<Folder>, List<Bookmark>> data = BackupIo.parseText(serverData);
        int added = bookmarks.importAll(data);
        syncStore.putString(KEY_LAST, hash);
        return added > 0;
    }

    /** The fields to upload: "bookmark" holds the bookmarks as a bookmark file when withBookmarks is set. */
    public static Map<String, String> collect(SettingsStore settings, BookmarkRepository repository,
                                              BookmarkDataSource bookmarks, DataStore syncStore, SyncModel model,
                                              ItemRepository rules, boolean withBookmarks) {
        Map<String, String> fields = new HashMap<>();
        if (withBookmarks) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                BackupIo.exportHtml(out, new Pair<>(bookmarks.getFolders(), bookmarks.getBookmarks()));
                fields.put("bookmark", new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                return fields;
            }
        }
        return fields;
    }
}
