/*
 * Reads the saved query state from the shared settings file at most once, and keeps the copy in
 * memory in step with each save. Each loader walks one data source, keeps the entries that pass
 * matches(), and records the load time. With match set, matches() reads the current state again
 * for each entry.
 */
package app.main.filter.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.browser.data.bookmark.Bookmark;
import app.browser.data.prefs.SettingsStore;
import app.data.bookmark.BookmarkDataSource;
import app.data.bookmark.Folder;
import app.data.model.HistoryItem;
import app.data.repository.BookmarkRepository;
import app.main.filter.model.QueryState;
import app.main.filter.model.SearchFilter;
import app.main.filter.result.SearchResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The filter screen's saved query (kept as JSON in the settings file, key "query_state") and the
 * four loaders over the local data: recent = history, starred = bookmarks, saved = home
 * favourites, pinned = bookmark folders. With match set, an entry is listed only when the query
 * is in one of the fields the state's flags pick (0x10 title, 0x40 address, 0x20 host).
 */
public class QueryRepository {
    private static final String KEY_STATE = "query_state";
    private static final String KEY_LOAD_TIME = "query_load_time";
    /**
     * Only the first 500 history entries, starting at offset 0, are ever looked at.
     */
    private static final int HISTORY_LIMIT = 500;

    private final SharedPreferences prefs;
    private final BookmarkRepository repository;
    private final BookmarkDataSource bookmarks;
    private QueryState current;
    /**
     * Tells "not read yet" apart from "read, and nothing saved" (current null), so a missing key
     * is not read again on each call.
     */
    private boolean read;

    public QueryRepository(Context context, BookmarkRepository repository, BookmarkDataSource bookmarks) {
        this.prefs = context.getApplicationContext().getSharedPreferences(SettingsStore.PREFS_NAME, Context.MODE_PRIVATE);
        this.repository = repository;
        this.bookmarks = bookmarks;
    }

    /** The saved state, or null when none was saved. */
    public synchronized QueryState getCurrent() {
        // Synchronized together with saveState, so a save made while the first read is running is
        // not overwritten by the older stored value.
        if (!read) {
            read = true;
            current = parse(prefs.getString(KEY_STATE, null));
        }
        return current;
    }

    public synchronized void saveState(QueryState state) {
        current = state;
        // The new state is in memory at once; apply() writes the file later, in the background.
        read = true;
        prefs.edit().putString(KEY_STATE, toJson(state)).apply();
    }

    /** When the last load ran (ms), 0 before the first. */
    public long getLastLoadTime() {
        return prefs.getLong(KEY_LOAD_TIME, 0L);
    }

    public List<SearchResult> loadRecent(boolean match) {
        List<SearchResult> list = new ArrayList<>();
        for (HistoryItem item : repository.getHistory(0, HISTORY_LIMIT)) {
            add(list, match, item.getTitle(), item.getUrl());
        }
        return loaded(list);
    }

    public List<SearchResult> loadStarred(boolean match) {
        List<SearchResult> list = new ArrayList<>();
        for (Bookmark bookmark : bookmarks.getBookmarks()) {
            add(list, match, bookmark.getTitle(), bookmark.getUrl());
        }
        return loaded(list);
    }

    public List<SearchResult> loadSaved(boolean match) {
        List<SearchResult> list = new ArrayList<>();
        for (HistoryItem item : repository.getFavorites()) {
            add(list, match, item.getTitle(), item.getUrl());
        }
        return loaded(list);
    }

    public List<SearchResult> loadPinned(boolean match) {
        List<SearchResult> list = new ArrayList<>();
        for (Folder folder : bookmarks.getFolders()) {
            // Folders have no address, so only the title flag (0x10) can match them; with no
            // query, every folder is listed.
            add(list, match, folder.getTitle(), null);
        }
        return loaded(list);
    }

    private List<SearchResult> loaded(List<SearchResult> list) {
        // Written after every load, even an empty one.
        prefs.edit().putLong(KEY_LOAD_TIME, System.currentTimeMillis()).apply();
        return list;
    }

    private void add(List<SearchResult> list, boolean match, String title, String url) {
        if (match && !matches(title, url)) {
            return;
        }
        // The title is shown when set, otherwise the address; a folder with no title gives a
        // result whose text is null.
        list.add(new SearchResult(title != null && !title.isEmpty() ? title : url));
    }

    private boolean matches(String title, String url) {
        QueryState state = getCurrent();
        // No saved state, an item that is not a SearchFilter, or an empty query all let every
        // entry through.
        if (state == null || !(state.getItem() instanceof SearchFilter)) {
            return true;
        }
        String query = ((SearchFilter) state.getItem()).getQuery();
        if (query == null || query.isEmpty()) {
            return true;
        }
        query = query.toLowerCase(Locale.ROOT);
        int flags = state.getFlags();
        if ((flags & 0x10) != 0 && contains(title, query)) {
            return true;
        }
        if ((flags & 0x40) != 0 && contains(url, query)) {
            return true;
        }
        // A URL with no host gives null here, which contains() counts as no match.
        return (flags & 0x20) != 0 && url != null && contains(Uri.parse(url).getHost(), query);
    }

    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query);
    }

    private static String toJson(QueryState state) {
        try {
            JSONObject o = new JSONObject();
            o.put("name", state.getName());
            o.put("kind", state.getKind());
            o.put("id", state.getId());
            o.put("checked", state.isChecked());
            o.put("flags", state.getFlags());
            // The query and category are written only for a SearchFilter item; a null field is
            // stored as JSON null.
            if (state.getItem() instanceof SearchFilter) {
                SearchFilter filter = (SearchFilter) state.getItem();
                o.put("query", filter.getQuery() == null ? JSONObject.NULL : filter.getQuery());
                o.put("category", filter.getCategory() == null ? JSONObject.NULL : filter.getCategory());
            }
            return o.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static QueryState parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            // A filter is rebuilt when either key is present. isNull() is also true for a missing
            // key, so a stored null, or a key that is not there, comes back as null and not as
            // text.
            SearchFilter filter = o.has("query") || o.has("category")
                    ? new SearchFilter(o.isNull("query") ? null : o.optString("query"),
                    o.isNull("category") ? null : o.optString("category"))
                    : null;
            // Missing fields fall back to "", 0 and false. JSON that cannot be parsed is treated
            // like no saved state.
            QueryState state = new QueryState(o.optString("name"), o.optInt("kind"), o.optInt("id"), filter);
            state.setChecked(o.optBoolean("checked"));
            state.setFlags(o.optInt("flags"));
            return state;
        } catch (JSONException e) {
            return null;
        }
    }
}
