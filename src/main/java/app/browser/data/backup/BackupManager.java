/*
 * Writes chosen parts of the app's stored data into a ZIP and reads such a ZIP back. collect
 * builds one JSON object keyed by store name from three sources: the preference files, the history
 * and favourites of the BookmarkRepository, and the TaskManager's download list. exportToStream
 * writes each key as its own "<key>.json" entry. restore(InputStream) reads every .json entry back
 * into an object with the same keys and hands it to the static restore, which the text importer
 * also calls directly. Preference values carry a type tag written by dump and read by load, so
 * each comes back under its original SharedPreferences type.
 */
package app.browser.data.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.browser.data.prefs.SettingsStore;
import app.data.model.HistoryItem;
import app.data.repository.BookmarkRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import lib.support.data.DataStore;
import lib.support.download.TaskManager;
import lib.support.download.model.entity.Task;

/**
 * A full backup: a ZIP with one JSON entry per store. The parts are a bit mask: 1 the settings,
 * 2 the key-value stores (tabs, app, core), 4 history and home favourites, 8 the download list.
 * The settings and key-value stores are the preference files of those names.
 */
public class BackupManager {
    /**
     * Bits of the parts mask, which can be ORed together; for example 1 | 4 = 5 exports the
     * settings file plus history and favourites.
     */
    public static final int PART_SETTINGS = 1;
    public static final int PART_STORES = 2;
    public static final int PART_HISTORY = 4;
    public static final int PART_DOWNLOADS = 8;
    /**
     * Preference file names copied under PART_STORES. Each name is also the JSON key and the ZIP
     * entry name, so restore looks for exactly these keys.
     */
    private static final String[] STORE_NAMES = {"tabs", "app", "core"};
    /**
     * Row count passed to getHistory, so one backup holds at most this many history rows.
     */
    private static final int HISTORY_LIMIT = 100000;

    private final Context context;
    private final BookmarkRepository historyStore;
    private final TaskManager downloadStore;

    /**
     * The preference files are opened by name through the context, so only the context and the two
     * repositories are kept.
     */
    public BackupManager(Context context, SettingsStore settings, DataStore tabStore, DataStore appInfo,
                         DataStore coreStore, BookmarkRepository historyStore, TaskManager downloadStore) {
        // Keeping the application context rather than the caller's means the manager does not hold
        // on to an Activity.
        this.context = context.getApplicationContext();
        this.historyStore = historyStore;
        this.downloadStore = downloadStore;
    }

    /**
     * Returns false when the file cannot be opened or written. The file stream is closed in both
     * cases.
     */
    public boolean exportToFile(File file, int parts) {
        try (OutputStream out = new FileOutputStream(file)) {
            return exportToStream(out, parts);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes one ZIP entry per top-level key of collect(parts). A mask with none of the four bits
     * yields a ZIP with no entries and still returns true. Closing the ZipOutputStream at the end
     * of the try block writes the ZIP's directory and also closes the caller's stream.
     */
    public Boolean exportToStream(OutputStream stream, int parts) {
        if (stream == null) {
            return false;
        }
        try (ZipOutputStream zip = new ZipOutputStream(stream)) {
            JSONObject all = collect(parts);
            Iterator<String> keys = all.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                zip.putNextEntry(new ZipEntry(key + ".json"));
                // Each value is a JSONObject or a JSONArray, so toString gives its JSON text,
                // which is stored as UTF-8 bytes.
                zip.write(all.get(key).toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            // The try-with-resources close runs before this value is returned. An IOException
            // thrown while closing reaches the catch below and turns the result into false.
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    /** Restores every entry of a backup ZIP; false when the stream holds none. */
    public boolean restore(InputStream stream) {
        // A null stream returns false without anything being read.
        if (stream == null) {
            return false;
        }
        // Entries are gathered under their name minus ".json", which are the same keys collect
        // writes; for example the entry "history.json" becomes the key "history".
        JSONObject all = new JSONObject();
        try (ZipInputStream zip = new ZipInputStream(stream)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                // Entries without the .json suffix are skipped. A ZIP with no such entry therefore
                // yields an empty object, and the static restore then returns false.
                if (!name.endsWith(".json")) {
                    continue;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                // reads one entry, not the whole file.
                while ((n = zip.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                // Trimming keeps leading whitespace from hiding the first bracket.
                String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
                // Text starting with "[" is parsed as an array (history, favourites, downloads)
                // and anything else as an object (the preference dumps). The 5 characters cut off
                // are ".json".
                all.put(name.substring(0, name.length() - 5),
                        text.startsWith("[") ? new JSONArray(text) : new JSONObject(text));
            }
        } catch (IOException | JSONException e) {
            // A read or parse error returns before any store is touched, so a damaged ZIP changes
            // nothing.
            return false;
        }
        return restore(context, all, historyStore, downloadStore);
    }

    /** The parts as one JSON object, one key per store. */
    JSONObject collect(int parts) throws JSONException {
        JSONObject all = new JSONObject();
        if ((parts & PART_SETTINGS) != 0) {
            all.put(SettingsStore.PREFS_NAME, dump(prefs(context, SettingsStore.PREFS_NAME).getAll()));
        }
        if ((parts & PART_STORES) != 0) {
            for (String name : STORE_NAMES) {
                all.put(name, dump(prefs(context, name).getAll()));
            }
        }
        if ((parts & PART_HISTORY) != 0) {
            JSONArray history = new JSONArray();
            // Rows from offset 0 up to HISTORY_LIMIT are stored in the order the repository
            // returns them; restore walks them back in reverse.
            for (HistoryItem item : historyStore.getHistory(0, HISTORY_LIMIT)) {
                // History rows keep only URL, title, timestamp and visit count, which are the four
                // fields restore reads back.
                history.put(new JSONObject().put("url", item.getUrl()).put("title", item.getTitle())
                        .put("timestamp", item.getTimestamp()).put("visit_count", item.getVisitCount()));
            }
            all.put("history", history);
            JSONArray favorites = new JSONArray();
            for (HistoryItem item : historyStore.getFavorites()) {
                // Favourites carry more fields than history rows because restore rebuilds them
                // through the full HistoryItem constructor.
                favorites.put(new JSONObject().put("url", item.getUrl()).put("title", item.getTitle())
                        .put("content", item.getContent()).put("path", item.getPath())
                        .put("timestamp", item.getTimestamp()).put("source", item.getSource())
                        .put("description", item.getDescription()).put("category", item.getCategory()));
            }
            all.put("favorites", favorites);
        }
        if ((parts & PART_DOWNLOADS) != 0) {
            JSONArray tasks = new JSONArray();
            for (Task task : downloadStore.getAll()) {
                // A null field value leaves its key out, because JSONObject.put removes the
                // mapping for null. On restore, opt reads a missing key as null.
                tasks.put(new JSONObject().put("url", task.getLocation()).put("name", task.getName())
                        .put("directory", task.getDirectory())
                        .put("uri", task.getUri() == null ? null : task.getUri().toString())
                        .put("mime", task.getMimeType()).put("status", task.getStatus())
                        .put("total", task.getTotalSize()).put("done", task.getDownloadedSize())
                        .put("time", task.getTime()).put("referer", task.getReferer()).put("type", task.getType())
                        .put("icon", task.getIcon()));
            }
            all.put("downloads", tasks);
        }
        return all;
    }

    /** Puts back what a backup object holds (as collect writes it); false when it holds no known part. */
    public static boolean restore(Context context, JSONObject all, BookmarkRepository historyStore,
                                  TaskManager downloadStore) {
        boolean restored = false;
        try {
            if (all.has(SettingsStore.PREFS_NAME)) {
                // getJSONObject throws when the value is not an object, which ends the restore
                // through the catch below.
                load(prefs(context, SettingsStore.PREFS_NAME), all.getJSONObject(SettingsStore.PREFS_NAME));
                restored = true;
            }
            for (String name : STORE_NAMES) {
                if (all.has(name)) {
                    load(prefs(context, name), all.getJSONObject(name));
                    restored = true;
                }
            }
            if (all.has("history")) {
                // History is cleared first, so the backup replaces the current rows rather than
                // adding to them.
                historyStore.clearHistory();
                JSONArray history = all.getJSONArray("history");
                // Walks the array from its end, reversing the order collect wrote; for example
                // rows [A, B, C] are inserted as C, B, A.
                for (int i = history.length() - 1; i >= 0; i--) {
                    JSONObject o = history.getJSONObject(i);
                    HistoryItem item = new HistoryItem(o.optString("url"), o.optString("title"));
                    item.setTimestamp(o.optLong("timestamp"));
                    // A missing visit count becomes 1 and a missing timestamp 0.
                    item.setVisitCount(o.optInt("visit_count", 1));
                    historyStore.insertHistory(item);
                }
                restored = true;
            }
            if (all.has("favorites")) {
                JSONArray favorites = all.getJSONArray("favorites");
                // Favourites are not cleared first. One whose URL already exists is skipped, so
                // restoring the same backup twice adds no favourite twice.
                for (int i = 0; i < favorites.length(); i++) {
                    JSONObject o = favorites.getJSONObject(i);
                    if (historyStore.findByUrl(o.optString("url")) != null) {
                        continue;
                    }
                    // The constructor takes path, title, timestamp, source, description and
                    // category in that order; URL and content are set afterwards.
                    HistoryItem item = new HistoryItem(opt(o, "path"), opt(o, "title"), o.optLong("timestamp"),
                            opt(o, "source"), opt(o, "description"), o.optInt("category"));
                    item.setUrl(opt(o, "url"));
                    item.setContent(opt(o, "content"));
                    historyStore.add(item);
                }
                restored = true;
            }
            if (all.has("downloads")) {
                JSONArray tasks = all.getJSONArray("downloads");
                // Download tasks are also inserted from the last array element to the first.
                for (int i = tasks.length() - 1; i >= 0; i--) {
                    JSONObject o = tasks.getJSONObject(i);
                    Task task = new Task();
                    task.setLocation(opt(o, "url"));
                    task.setName(opt(o, "name"));
                    task.setDirectory(opt(o, "directory"));
                    String uri = opt(o, "uri");
                    task.setUri(uri == null ? null : Uri.parse(uri));
                    task.setMimeType(opt(o, "mime"));
                    task.setStatus(o.optInt("status"));
                    // A missing total size becomes -1, while a missing downloaded size, status,
                    // time, type or icon becomes 0.
                    task.setTotalSize(o.optLong("total", -1));
                    task.setDownloadedSize(o.optLong("done"));
                    task.setTime(o.optLong("time"));
                    task.setReferer(opt(o, "referer"));
                    task.setType(o.optInt("type"));
                    task.setIcon(o.optInt("icon"));
                    downloadStore.insert(task);
                }
                restored = true;
            }
        } catch (JSONException e) {
            return false;
        }
        // True when at least one known key was present, even if its array was empty.
        return restored;
    }

    /**
     * Returns null for a missing key and for an explicit JSON null; optString alone would return
     * the text "null" for the latter.
     */
    private static String opt(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key, null);
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Each value with its type: {"t": "s"|"i"|"l"|"f"|"b"|"set", "v": value}. */
    private static JSONObject dump(Map<String, ?> values) throws JSONException {
        JSONObject o = new JSONObject();
        for (Map.Entry<String, ?> e : values.entrySet()) {
            Object v = e.getValue();
            String type = v instanceof String ? "s" : v instanceof Integer ? "i" : v instanceof Long ? "l"
                    : v instanceof Float ? "f" : v instanceof Boolean ? "b" : v instanceof Set ? "set" : null;
            if (type == null) {
                continue;
            }
            Object value = v instanceof Set ? new JSONArray((Set<?>) v) : v;
            o.put(e.getKey(), new JSONObject().put("t", type).put("v", value));
        }
        return o;
    }

    private static void load(SharedPreferences prefs, JSONObject values) throws JSONException {
        // Calling clear on the same editor leaves the file holding only the backup's keys, since
        // SharedPreferences applies the clear before the puts when committing.
        SharedPreferences.Editor editor = prefs.edit().clear();
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject entry = values.getJSONObject(key);
            // An unknown type tag falls to default and its key is not restored.
            switch (entry.getString("t")) {
                case "s":
                    editor.putString(key, entry.getString("v"));
                    break;
                case "i":
                    editor.putInt(key, entry.getInt("v"));
                    break;
                case "l":
                    editor.putLong(key, entry.getLong("v"));
                    break;
                case "f":
                    // JSON has no float type, so the number is read as a double and narrowed back.
                    editor.putFloat(key, (float) entry.getDouble("v"));
                    break;
                case "b":
                    editor.putBoolean(key, entry.getBoolean("v"));
                    break;
                case "set":
                    JSONArray array = entry.getJSONArray("v");
                    Set<String> set = new HashSet<>();
                    for (int i = 0; i < array.length(); i++) {
                        set.add(array.getString(i));
                    }
                    editor.putStringSet(key, set);
                    break;
                default:
                    break;
            }
        }
        // commit writes synchronously, so the values are on disk before restore returns.
        editor.commit();
    }
}
