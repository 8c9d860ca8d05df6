/*
 * Builds address-bar suggestions for typed text as an RxJava stream. query trims the text, then
 * wraps localMatches in a lazy callable; localMatches filters the history snapshot from setHistory
 * and the results of BookmarkDataSource.search. When mode has bit 8 and the settings hold a
 * suggestion address, remoteMatches fetches that address with OkHttp and parses a JSON array of
 * strings. That second list is concatenated after the local one. Each search row's target URL
 * comes from the engine set by setSearchEngine. The history list and the engine are volatile, so
 * they can be replaced from another thread while queries run.
 */
package app.browser.data.suggest;

import android.content.Context;
import android.content.SharedPreferences;

import app.browser.data.bookmark.Bookmark;
import app.browser.data.prefs.SettingsStore;
import app.core.data.search.SearchEngine;
import app.data.bookmark.BookmarkDataSource;
import app.data.model.HistoryItem;

import io.reactivex.rxjava3.core.Observable;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Address-bar suggestions. query() emits the local matches first (the history given by
 * setHistory, the bookmarks), then, with mode bit 8 and a suggestion address in the settings
 * (key "suggest_url", "%@" marks the text), the search suggestions of that service.
 */
public class SuggestionRepository {
    public static final String KEY_SUGGEST_URL = "suggest_url";
    /**
     * The cap applies to each local source on its own, so one query yields at most 8 history rows
     * plus 8 bookmark rows.
     */
    private static final int LOCAL_LIMIT = 8;

    private final SharedPreferences prefs;
    private final BookmarkDataSource bookmarks;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * setHistory swaps in a whole new list, and a running loop keeps iterating the list it started
     * with.
     */
    private volatile List<HistoryItem> history = Collections.emptyList();
    private volatile SearchEngine searchEngine;

    public SuggestionRepository(Context context, BookmarkDataSource bookmarks) {
        this.prefs = context.getApplicationContext().getSharedPreferences(SettingsStore.PREFS_NAME, Context.MODE_PRIVATE);
        this.bookmarks = bookmarks;
    }

    public void setHistory(List<HistoryItem> history) {
        // Null becomes an empty list, so localMatches never needs a null check. Other lists are
        // copied, so later changes by the caller do not reach this list.
        this.history = history == null ? Collections.emptyList() : new ArrayList<>(history);
    }

    /** The engine whose search page a search suggestion opens. */
    public void setSearchEngine(SearchEngine engine) {
        this.searchEngine = engine;
    }

    /**
     * Blank text emits one empty list. Local-only mode emits one list, and remote mode emits two.
     * Both callables run only on subscription, on the subscriber's scheduler.
     */
    public Observable<List<Suggestion>> query(String text, int mode) {
        if (text == null || text.trim().isEmpty()) {
            return Observable.just(Collections.emptyList());
        }
        String query = text.trim();
        Observable<List<Suggestion>> local = Observable.fromCallable(() -> localMatches(query, mode));
        // The address is read on every call, so a settings change affects the next query. The
        // empty default turns remote suggestions off.
        String template = prefs.getString(KEY_SUGGEST_URL, "");
        if ((mode & Suggestion.TYPE_SEARCH) == 0 || template == null || template.isEmpty()) {
            return local;
        }
        // concat starts the network call only after the local list is emitted, so local rows
        // always arrive first.
        return Observable.concat(local, Observable.fromCallable(() -> remoteMatches(template, query)));
    }

    private List<Suggestion> localMatches(String query, int mode) {
        // Both sides are lowercased with Locale.ROOT in contains, so "GitHub" matches the typed
        // "git".
        String q = query.toLowerCase(Locale.ROOT);
        List<Suggestion> list = new ArrayList<>();
        if ((mode & Suggestion.TYPE_HISTORY) != 0) {
            int n = 0;
            for (HistoryItem item : history) {
                // Only the first eight history matches, in list order, are added. Later matches
                // are skipped even though the loop keeps running.
                if (n < LOCAL_LIMIT && (contains(item.getTitle(), q) || contains(item.getUrl(), q))) {
                    list.add(new Suggestion(item.getTitle(), item.getUrl(), item.getUrl(), Suggestion.TYPE_HISTORY, 0));
                    n++;
                }
            }
        }
        if ((mode & Suggestion.TYPE_BOOKMARK) != 0 && bookmarks != null) {
            int n = 0;
            for (Bookmark bookmark : bookmarks.search(query, null)) {
                // The post-increment lets n = 0..7 through and breaks when n reaches 8, so at most
                // eight bookmarks are added.
                if (n++ >= LOCAL_LIMIT) {
                    break;
                }
                list.add(new Suggestion(bookmark.getTitle(), bookmark.getUrl(), bookmark.getUrl(),
                        Suggestion.TYPE_BOOKMARK, 0));
            }
        }
        return list;
    }

    private List<Suggestion> remoteMatches(String template, String query) {
        List<Suggestion> list = new ArrayList<>();
        try (Response response = client.newCall(new Request.Builder()
                .url(template.replace("%@", encode(query))).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body yields an empty list.
            if (!response.isSuccessful() || body == null) {
                return list;
            }
            JSONArray array = new JSONArray(body.string());
            // Either a plain array of strings or the ["text", ["s1", "s2"]] form
            if (array.length() > 1 && array.optJSONArray(1) != null) {
                // ["cat", ["cat food", "cats"]] becomes the inner array. A plain ["a", "b"] stays
                // as it is because its element 1 is not an array.
                array = array.getJSONArray(1);
            }
            for (int i = 0; i < array.length(); i++) {
                String s = array.optString(i, null);
                if (s != null && !s.isEmpty()) {
                    list.add(new Suggestion(s, null, searchUrl(s), Suggestion.TYPE_SEARCH, 0));
                }
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            return list;
        }
        return list;
    }

    private String searchUrl(String text) {
        // Reading the volatile field once makes the null check and the use below see the same
        // engine.
        SearchEngine engine = searchEngine;
        if (engine == null || engine.getSearchUrl() == null) {
            return text;
        }
        String template = engine.getSearchUrl();
        return template.contains("%@") ? template.replace("%@", encode(text)) : template + encode(text);
    }

    private static boolean contains(String s, String q) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(q);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback to the raw
            // text is not expected to run.
            return s;
        }
    }
}
