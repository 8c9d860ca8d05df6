/*
 * Wraps one SharedPreferences file chosen by name, opened in private mode through the application
 * context. Reads return the given default when the key is absent, and writes use apply, which
 * stores them in the background.
 */
package lib.support.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named key-value store: one SharedPreferences file per name ("app", "bookmarks", "tabs",
 * "core").
 */
public class DataStore {
    private final SharedPreferences prefs;

    public DataStore(Context context, String name) {
        this.prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
