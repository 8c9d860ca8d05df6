package app.core;

import android.content.Context;

/** Small texts the shell keeps between runs. */
public final class LocalStore {

    private static final String NAME = "local_store";

    private LocalStore() {
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
