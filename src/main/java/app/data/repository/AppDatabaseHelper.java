/*
 * Creates the whole app schema in one pass on first open; SQLiteOpenHelper calls onCreate only
 * when no database exists yet. The schema version is 1 and onUpgrade does nothing. A column added
 * to onCreate therefore reaches only newly created databases, unless the version is raised and
 * onUpgrade changes the existing tables.
 */
package app.data.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app database ("browser.db"): bookmarks, folders, favourites, history, choices, site rules, downloads, scripts. */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    public static final String NAME = "browser.db";
    private static final int VERSION = 1;

    public AppDatabaseHelper(Context context) {
        this(context, NAME);
    }

    /** A null name gives an in-memory database. */
    public AppDatabaseHelper(Context context, String name) {
        // Keeps the application context rather than the caller's, so the helper can outlive a
        // screen without holding on to it; the null factory selects the default cursor.
        super(context.getApplicationContext(), name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Folder and bookmark ids are TEXT because Folder.create makes random UUID strings;
        // position orders the entries within one parent.
        db.execSQL("CREATE TABLE folders (id TEXT PRIMARY KEY, parent_id TEXT, title TEXT,"
                + " position INTEGER DEFAULT 0, create_time INTEGER DEFAULT 0, modify_time INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE bookmarks (id TEXT PRIMARY KEY, folder_id TEXT, url TEXT, title TEXT,"
                + " position INTEGER DEFAULT 0, create_time INTEGER DEFAULT 0, update_time INTEGER DEFAULT 0)");
        // position is the grid order that BookmarkRepository.nextPosition and reorder maintain;
        // AUTOINCREMENT keeps a deleted id from being handed out again.
        db.execSQL("CREATE TABLE favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT,"
                + " content TEXT, path TEXT, timestamp INTEGER DEFAULT 0, source TEXT, description TEXT,"
                + " category INTEGER DEFAULT 0, position INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE legacy_bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT,"
                + " folder_id TEXT, folder TEXT, visit_count INTEGER DEFAULT 0)");
        // visit_count defaults to 1 because a row is first written on a visit; addHistory raises
        // it on later visits.
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT,"
                + " timestamp INTEGER DEFAULT 0, visit_count INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE choices (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, name TEXT,"
                + " value TEXT, state INTEGER DEFAULT 0, create_time INTEGER DEFAULT 0, update_time INTEGER DEFAULT 0)");
        // One row per domain, so the domain itself is the primary key.
        db.execSQL("CREATE TABLE site_rules (domain TEXT PRIMARY KEY, customized INTEGER DEFAULT 0,"
                + " ua_id INTEGER DEFAULT -1000, ua_custom TEXT, cookie INTEGER, web_storage INTEGER, js INTEGER,"
                + " image INTEGER, ad_block INTEGER, plugin INTEGER, desktop INTEGER, load_mode INTEGER DEFAULT 0,"
                + " popup_mode INTEGER DEFAULT 0, dom_storage_mode INTEGER DEFAULT 0, secondary_mode INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE tasks (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, name TEXT, directory TEXT,"
                + " uri TEXT, mime TEXT, status INTEGER DEFAULT 1, total INTEGER DEFAULT -1, done INTEGER DEFAULT 0,"
                + " time INTEGER DEFAULT 0, referer TEXT, temporary INTEGER DEFAULT 0, type INTEGER DEFAULT 0,"
                + " icon INTEGER DEFAULT 0, error TEXT)");
        db.execSQL("CREATE TABLE scripts (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, name TEXT, version TEXT,"
                + " url TEXT, homepage TEXT, enabled INTEGER DEFAULT 1, options TEXT, code TEXT,"
                + " reinstall INTEGER DEFAULT 0, state INTEGER DEFAULT 0, requires TEXT)");
        // This table has no key: a script's patterns are the rows carrying its id in script_id,
        // and one script may have several.
        db.execSQL("CREATE TABLE script_patterns (script_id INTEGER, pattern TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
