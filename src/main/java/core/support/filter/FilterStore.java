/*
 * Keeps the ad-block subscription list on disk and recounts the rules that the enabled lists hold.
 * getSubscriptions and saveSubscriptions convert the list to and from a JSON array, and saving
 * goes through a temporary file. reload walks the enabled subscription files and the custom filter
 * file, counts each line that SubscriptionUtils.parseFilter accepts, and hands the count and total
 * byte size to the settings. Reading, saving and reloading all synchronize on the store, so a
 * reload never reads the list while a save is replacing it.
 */
package core.support.filter;

import android.content.Context;

import app.browser.data.prefs.SettingsStore;

import core.support.filter.model.Subscription;
import core.support.filter.util.SubscriptionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad-block filter lists: the subscriptions (kept as JSON in files/filters/subscriptions.json),
 * the user's own filter file, and the rule count of the last reload (written to the settings).
 */
public class FilterStore {
    private final File dir;
    private final SettingsStore settings;

    public FilterStore(Context context, SettingsStore settings) {
        // All files live under files/filters in the app's private storage. The folder is created
        // on the first write, not here.
        this.dir = new File(context.getFilesDir(), "filters");
        this.settings = settings;
    }

    public String getCustomFilterPath() {
        return new File(dir, "custom.txt").getPath();
    }

    private File subscriptionsFile() {
        return new File(dir, "subscriptions.json");
    }

    /** Turns blocking on (the lists are loaded again) or off (no rules are loaded). */
    public void setEnabled(boolean enabled) {
        if (enabled) {
            reload();
        } else {
            // Turning blocking off reads no file and only calls clearRecords on the settings.
            // Turning it on recounts at once, on the caller's thread.
            settings.clearRecords();
        }
    }

    /** True until the subscriptions were saved once. */
    public boolean useDefaults() {
        // The file's existence is the only test, so an empty or unreadable saved list still counts
        // as saved.
        return !subscriptionsFile().exists();
    }

    public synchronized List<Subscription> getSubscriptions() {
        List<Subscription> list = new ArrayList<>();
        File file = subscriptionsFile();
        if (!file.exists()) {
            // With no saved file this returns an empty list, not defaults; useDefaults tells
            // callers when to supply them.
            return list;
        }
        try {
            JSONArray array = new JSONArray(read(file));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Subscription s = new Subscription();
                s.setUrl(o.optString("url", null));
                s.setPath(o.optString("path", null));
                // isNull is true for both a missing key and a JSON null, so either gives a null
                // title. This matches the NULL that saveSubscriptions writes for a null title.
                s.setTitle(o.isNull("title") ? null : o.optString("title", null));
                // A record without the flag counts as enabled.
                s.setEnabled(o.optBoolean("enabled", true));
                list.add(s);
            }
        } catch (IOException | JSONException e) {
            // Bad JSON or a read error ends the loop, and the entries parsed before it are still
            // returned.
            return list;
        }
        return list;
    }

    public synchronized void saveSubscriptions(List<Subscription> subscriptions) {
        JSONArray array = new JSONArray();
        File tmp = new File(dir, "subscriptions.json.tmp");
        try {
            for (Subscription s : subscriptions) {
                JSONObject o = new JSONObject();
                // org.json drops a key that is put with a null value, so a null url or path is
                // left out and read back as null.
                o.put("url", s.getUrl());
                o.put("path", s.getPath());
                o.put("title", s.getTitle() == null ? JSONObject.NULL : s.getTitle());
                o.put("enabled", s.isEnabled());
                array.put(o);
            }
            write(tmp, array.toString());
            // The new list replaces the old file only after it is fully written, so an interrupted
            // save leaves the previous list readable. When the rename fails, the temporary copy is
            // removed and the old list stays.
            if (!tmp.renameTo(subscriptionsFile())) {
                tmp.delete();
            }
        } catch (JSONException | IOException ignored) {
            tmp.delete();
            // the old list stays
        }
    }

    /** Reads every enabled list and the custom filter again and stores how many rules they hold. */
    public synchronized void reload() {
        int count = 0;
        long size = 0;
        List<File> files = new ArrayList<>();
        for (Subscription s : getSubscriptions()) {
            if (s.isEnabled() && s.getPath() != null) {
                files.add(new File(s.getPath()));
            }
        }
        // The custom file is included only when the settings mark it enabled; it is not one of the
        // subscriptions.
        if (settings.getCustomFilter().isEnabled()) {
            files.add(new File(getCustomFilterPath()));
        }
        for (File file : files) {
            // A missing path adds neither bytes nor rules.
            if (!file.isFile()) {
                continue;
            }
            // The size is added before reading, so a file that then fails to read still adds its
            // bytes but no rules. Example: a 2,000-byte list with 150 accepted lines and a missing
            // custom file give the settings 150 and 2000.
            size += file.length();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (SubscriptionUtils.parseFilter(line) != null) {
                        count++;
                    }
                }
            } catch (IOException ignored) {
                // an unreadable list counts nothing
            }
        }
        settings.setRecords(count, size);
    }

    private static String read(File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(file), StandardCharsets.UTF_8))) {
            char[] buffer = new char[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, n);
            }
        }
        return sb.toString();
    }

    static void write(File file, String text) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Creates the filters folder on the first save.
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(text);
        }
    }
}
