/*
 * Reads and writes the favourites, legacy bookmark and history tables through one
 * AppDatabaseHelper, turning each row into a HistoryItem. It also hands out a single ChoiceDao for
 * the choice table. Favourites keep a gap-free grid order in their position column: new rows go
 * after the largest position, and reorder rewrites every position. addHistory updates an existing
 * row for the url before falling back to an insert. All reads go through three private query
 * helpers that add the WHERE clause and a fixed ORDER BY.
 */
package app.data.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.core.util.Pair;

import app.browser.di.AppServices;
import app.data.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import lib.support.core.text.UrlCodec;

/**
 * The app database seen by the screens: home favourites, the legacy bookmark rows, the browsing
 * history and the choice table. Every method is synchronous. Times are seconds.
 */
public class BookmarkRepository {
    /**
     * The column order here fixes the cursor indices read in queryFavorites; changing one means
     * changing the other.
     */
    private static final String FAVORITE_COLUMNS =
            "id, url, title, content, path, timestamp, source, description, category";
    private static final String HISTORY_COLUMNS = "id, url, title, timestamp, visit_count";

    private final AppDatabaseHelper helper;
    private final ChoiceDao choiceDao;

    public BookmarkRepository(AppDatabaseHelper helper) {
        this.helper = helper;
        // The DAO is given the same helper, so it works on the same database.
        this.choiceDao = new ChoiceDao(helper);
    }

    // ---- home favourites ----

    /** Stores a new favourite at the end of the grid; returns its id (-1 on failure). */
    public long add(HistoryItem item) {
        // This runs before favoriteValues so that the filled content is part of the insert.
        fillContent(item);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = favoriteValues(item);
        // Appends after the current last cell; for example, positions 0, 1 and 4 give 5.
        values.put("position", nextPosition(db));
        long id = db.insert("favorites", null, values);
        // insert returns -1 on failure, so only a real row id is copied onto the item.
        if (id > 0) {
            item.setId((int) id);
        }
        return id;
    }

    public long insert(HistoryItem item) {
        return add(item);
    }

    public List<HistoryItem> getFavorites() {
        return queryFavorites(null, null);
    }

    public void delete(int id) {
        helper.getWritableDatabase().delete("favorites", "id = ?", new String[]{String.valueOf(id)});
    }

    /** Moves the favourite at grid position from to position to. */
    public void reorder(int from, int to) {
        List<HistoryItem> items = getFavorites();
        // Out-of-range or equal positions return without writing; the list is in stored order, so
        // a list index equals a grid position.
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size() || from == to) {
            return;
        }
        // Example: A, B, C with from 0 and to 2 gives B, C, A, which is then written as positions
        // 0, 1 and 2.
        items.add(to, items.remove(from));
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction, so a failure part way through rolls back instead of leaving a
        // half-renumbered grid; a successful run leaves the positions gap-free.
        db.beginTransaction();
        try {
            for (int i = 0; i < items.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("position", i);
                db.update("favorites", values, "id = ?", new String[]{String.valueOf(items.get(i).getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Stores a favourite: the new id (&gt; 0) for a new row, 0 when an existing row was updated, -1 on error. */
    public int saveItem(HistoryItem item) {
        fillContent(item);
        // An update keeps the row's grid place because favoriteValues does not include position.
        if (item.getId() > 0) {
            int count = helper.getWritableDatabase().update("favorites", favoriteValues(item), "id = ?",
                    new String[]{String.valueOf(item.getId())});
            // update returns the row count; 0 rows means that no favourite had this id, which is
            // reported as -1.
            return count > 0 ? 0 : -1;
        }
        long id = add(item);
        return id > 0 ? (int) id : -1;
    }

    public HistoryItem findByUrl(String url) {
        if (url == null) {
            return null;
        }
        // Several favourites can share a url; the first one in grid order is returned.
        List<HistoryItem> list = queryFavorites("url = ?", new String[]{url});
        return list.isEmpty() ? null : list.get(0);
    }

    public HistoryItem findById(int id) {
        List<HistoryItem> list = queryFavorites("id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    /** A favourite added with an address gets the address, encoded for storage, as content. */
    private static void fillContent(HistoryItem item) {
        if (item.getContent() == null && item.getUrl() != null) {
            // The key is fetched from AppServices at call time; an item that already has content
            // keeps it.
            item.setContent(UrlCodec.encode(item.getUrl(), AppServices.getInstance().getKey()));
        }
    }

    // ---- legacy bookmarks ----

    public List<HistoryItem> getAll() {
        return queryLegacy(null, null);
    }

    public List<HistoryItem> getByFolder(String folderId) {
        // SQLite bind arguments cannot be null, so a null folder id is bound as the empty string
        // instead.
        return queryLegacy("folder_id = ?", new String[]{folderId == null ? "" : folderId});
    }

    // ---- history ----

    /** Records a visit: a known url gets the new title and time and one visit more. */
    public void addHistory(String url, String title) {
        long now = System.currentTimeMillis() / 1000;
        SQLiteDatabase db = helper.getWritableDatabase();
        // Try-with-resources closes the statement before the insert below runs.
        try (SQLiteStatement update = db.compileStatement(
                "UPDATE history SET title = ?, timestamp = ?, visit_count = visit_count + 1 WHERE url = ?")) {
            // bindString rejects null, so a missing title is bound as SQL NULL.
            if (title == null) {
                update.bindNull(1);
            } else {
                update.bindString(1, title);
            }
            update.bindLong(2, now);
            update.bindString(3, url);
            // A positive count means every row with this url was refreshed, so no new row is
            // added.
            if (update.executeUpdateDelete() > 0) {
                return;
            }
        }
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        values.put("timestamp", now);
        values.put("visit_count", 1);
        db.insert("history", null, values);
    }

    /** Stores a history row as it is (time and visits kept), for restoring backups. */
    public void insertHistory(HistoryItem item) {
        // No id is given, so the restored row gets a new one.
        ContentValues values = new ContentValues();
        values.put("url", item.getUrl());
        values.put("title", item.getTitle());
        values.put("timestamp", item.getTimestamp());
        values.put("visit_count", item.getVisitCount());
        helper.getWritableDatabase().insert("history", null, values);
    }

    /** A page of the history, newest first. */
    public List<HistoryItem> getHistory(int offset, int limit) {
        // The arguments follow the placeholder order in the suffix, limit first and then offset;
        // offset 20 with limit 10 gives the 21st to 30th newest rows.
        return queryHistory(null, new String[]{String.valueOf(limit), String.valueOf(offset)}, " LIMIT ? OFFSET ?");
    }

    /** History rows whose title or url holds the query, newest first. */
    public List<HistoryItem> searchHistory(String query, int limit) {
        String like = "%" + query + "%";
        // The same pattern is bound for title and url, and then the limit; any % or _ in the query
        // acts as a LIKE wildcard.
        return queryHistory("title LIKE ? OR url LIKE ?", new String[]{like, like, String.valueOf(limit)}, " LIMIT ?");
    }

    /** Deletes the row of that item; returns the number of rows deleted. */
    public int deleteHistory(HistoryItem item) {
        return helper.getWritableDatabase().delete("history", "id = ?", new String[]{String.valueOf(item.getId())});
    }

    /** Deletes the visits at or after the time (seconds); returns the count. */
    public Integer deleteHistorySince(long seconds) {
        return helper.getWritableDatabase().delete("history", "timestamp >= ?", new String[]{String.valueOf(seconds)});
    }

    public void deleteHistoryById(int id) {
        helper.getWritableDatabase().delete("history", "id = ?", new String[]{String.valueOf(id)});
    }

    public void clearHistory() {
        helper.getWritableDatabase().delete("history", null, null);
    }

    /**
     * Element 0: (start of the last hour, visits since then); then one element per day with
     * visits (local day start, visits that day), newest first. All times in seconds.
     */
    public List<Pair<Long, Integer>> countHistory() {
        long now = System.currentTimeMillis() / 1000;
        // The first element counts the visits of the last 3600 seconds, counted back from now and
        // not from the top of the hour.
        long hourStart = now - 3600;
        // getOffset takes and returns milliseconds, hence both conversions; the current offset is
        // applied to every row, old ones included.
        long offset = TimeZone.getDefault().getOffset(now * 1000) / 1000;
        List<Pair<Long, Integer>> result = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM history WHERE timestamp >= ?",
                new String[]{String.valueOf(hourStart)})) {
            result.add(new Pair<>(hourStart, c.moveToFirst() ? c.getInt(0) : 0));
        }
        // Integer division rounds the local time down to a day, then the offset is subtracted
        // back. Example with offset 3600: timestamp 90000 gives (93600 / 86400) * 86400 - 3600 =
        // 82800, which is local midnight in UTC seconds.
        try (Cursor c = db.rawQuery("SELECT ((timestamp + ?) / 86400) * 86400 - ? AS day, COUNT(*) FROM history"
                + " GROUP BY day ORDER BY day DESC", new String[]{String.valueOf(offset), String.valueOf(offset)})) {
            while (c.moveToNext()) {
                result.add(new Pair<>(c.getLong(0), c.getInt(1)));
            }
        }
        return result;
    }

    // ---- choice table ----

    public ChoiceDao getDatabase() {
        // The four accessors here all return the one ChoiceDao made in the constructor.
        return choiceDao;
    }

    public ChoiceDao userAgents() {
        return choiceDao;
    }

    public ChoiceDao dao() {
        return choiceDao;
    }

    public ChoiceDao userAgentDao() {
        return choiceDao;
    }

    // ---- rows ----

    private static int nextPosition(SQLiteDatabase db) {
        // COALESCE makes an empty table start at position 0.
        try (Cursor c = db.rawQuery("SELECT COALESCE(MAX(position), -1) + 1 FROM favorites", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * id and position are left out, so the same values serve insert and update without moving a
     * row.
     */
    private static ContentValues favoriteValues(HistoryItem item) {
        ContentValues values = new ContentValues();
        values.put("url", item.getUrl());
        values.put("title", item.getTitle());
        values.put("content", item.getContent());
        values.put("path", item.getPath());
        values.put("timestamp", item.getTimestamp());
        values.put("source", item.getSource());
        values.put("description", item.getDescription());
        values.put("category", item.getCategory());
        return values;
    }

    private List<HistoryItem> queryFavorites(String where, String[] args) {
        List<HistoryItem> list = new ArrayList<>();
        // where and args come from callers in this class; ORDER BY position, id breaks ties
        // between equal positions by row id.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT " + FAVORITE_COLUMNS + " FROM favorites"
                + (where == null ? "" : " WHERE " + where) + " ORDER BY position, id", args)) {
            while (c.moveToNext()) {
                // The indices follow FAVORITE_COLUMNS: 4 is path, 2 title, 5 timestamp, 6 source,
                // 7 description and 8 category.
                HistoryItem item = new HistoryItem(c.getString(4), c.getString(2), c.getLong(5), c.getString(6),
                        c.getString(7), c.getInt(8));
                item.setId(c.getInt(0));
                item.setUrl(c.getString(1));
                item.setContent(c.getString(3));
                list.add(item);
            }
        }
        return list;
    }

    private List<HistoryItem> queryHistory(String where, String[] args, String limit) {
        List<HistoryItem> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT " + HISTORY_COLUMNS + " FROM history"
                + (where == null ? "" : " WHERE " + where) + " ORDER BY timestamp DESC, id DESC" + limit, args)) {
            while (c.moveToNext()) {
                // The constructor stamps the current time, and setTimestamp then replaces it with
                // the stored one.
                HistoryItem item = new HistoryItem(c.getString(1), c.getString(2));
                item.setId(c.getInt(0));
                item.setTimestamp(c.getLong(3));
                item.setVisitCount(c.getInt(4));
                list.add(item);
            }
        }
        return list;
    }

    private List<HistoryItem> queryLegacy(String where, String[] args) {
        List<HistoryItem> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT id, url, title, folder_id, folder, visit_count"
                + " FROM legacy_bookmarks" + (where == null ? "" : " WHERE " + where) + " ORDER BY id", args)) {
            while (c.moveToNext()) {
                // The legacy table has no time column, so the timestamp here stays the time the
                // row was read.
                HistoryItem item = new HistoryItem(c.getString(1), c.getString(2));
                item.setId(c.getInt(0));
                item.setFolderId(c.getString(3));
                item.setFolder(c.getString(4));
                item.setVisitCount(c.getInt(5));
                list.add(item);
            }
        }
        return list;
    }
}
