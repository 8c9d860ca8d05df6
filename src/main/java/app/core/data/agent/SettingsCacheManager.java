package app.core.data.agent;

import android.util.SparseArray;

import app.browser.data.model.agent.ChoiceItem;
import app.browser.di.AppServices;

/**
 * Caches the user-agent strings of the choice table by row id, so the web client does not read
 * the database on every page. An edit of a row drops its entry.
 */
public class SettingsCacheManager {
    private static final SettingsCacheManager INSTANCE = new SettingsCacheManager();

    private final SparseArray<String> userAgents = new SparseArray<>();

    public static SettingsCacheManager getInstance() {
        return INSTANCE;
    }

    /** The stored string of the row; null when there is no such row. */
    public synchronized String getUserAgent(int id) {
        String userAgent = userAgents.get(id);
        if (userAgent == null) {
            ChoiceItem item = AppServices.getInstance().getEngineStore().findById(id);
            if (item == null) {
                return null;
            }
            userAgent = item.getValue();
            userAgents.put(id, userAgent);
        }
        return userAgent;
    }

    public synchronized void invalidate(int id) {
        userAgents.remove(id);
    }
}
