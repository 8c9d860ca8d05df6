package app.browser.data.importer;

import com.cocos.service.MainApp;

import app.browser.common.util.BackupIo;
import app.browser.data.backup.BackupManager;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import app.data.repository.BookmarkRepository;

import org.json.JSONException;
import org.json.JSONObject;

import lib.support.data.DataStore;
import lib.support.download.TaskManager;

/**
 * Restores a backup kept as text: one JSON object with the parts a backup ZIP holds as entries,
 * or a bookmark file (Netscape HTML), whose folders and bookmarks are added.
 */
public class HtmlImporter {

    public static boolean importText(SettingsStore settings, DataStore tabStore, BookmarkRepository historyStore,
                                     DataStore appInfo, DataStore coreStore, TaskManager downloadStore, String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            try {
                return BackupManager.restore(MainApp.get(), new JSONObject(trimmed), historyStore, downloadStore);
            } catch (JSONException e) {
                return false;
            }
        }
        return AppServices.getBookmarkDataSource().importAll(BackupIo.parseText(trimmed)) > 0;
    }
}
