/*
 * Holds one lazily created, process-wide DataStore named "core" for the browser core's key-value
 * data.
 */
package app.browser.core;

import android.content.Context;

import com.cocos.service.MainApp;

import lib.support.data.DataStore;

/** The browser core's own key-value data (the store "core"). */
public class BrowserCore {
    private static BrowserCore instance;

    private final DataStore store;

    private BrowserCore(Context context) {
        this.store = new DataStore(context, "core");
    }

    /**
     * Synchronized so that concurrent first calls create a single instance, built with the Context
     * from MainApp.get().
     */
    public static synchronized BrowserCore getInstance() {
        if (instance == null) {
            instance = new BrowserCore(MainApp.get());
        }
        return instance;
    }

    public DataStore getStore() {
        return store;
    }
}
