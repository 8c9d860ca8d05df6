/*
 * Keeps a process-wide set of change flags as one int bit mask in a single instance. Each named
 * setter maps to one bit and sets or clears it through set, which is synchronized together with
 * getState. Several setters are other names for the same bit: markChanged and setSettingsChanged
 * both drive CHANGED, and setHomeChanged drives FAVORITES. The mask is not written anywhere here,
 * so it lasts only as long as the process.
 */
package app.browser.data.prefs;

/**
 * "Something changed" flags of this process. Screens raise them after storing a change; the
 * browser host reads them to re-apply what changed. Each setter returns this so calls chain.
 */
public class AppConfig {
    /**
     * One bit per flag; the 13 flags use bits 0 to 12.
     */
    private static final int NEEDS_REFRESH = 1;
    private static final int DIRTY = 1 << 1;
    private static final int CHANGED = 1 << 2;
    private static final int BOOKMARKS = 1 << 3;
    private static final int FAVORITES = 1 << 4;
    private static final int HISTORY = 1 << 5;
    private static final int DATA = 1 << 6;
    private static final int PAGE = 1 << 7;
    private static final int LANGUAGE = 1 << 8;
    private static final int LOGO = 1 << 9;
    private static final int TEXT = 1 << 10;
    private static final int LAYOUT = 1 << 11;
    private static final int DESIGN = 1 << 12;

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final AppConfig INSTANCE = new AppConfig();

    private int state;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The bit mask of the flags now set. */
    public synchronized int getState() {
        // Synchronized with set, so a reader never sees a half-applied change.
        return state;
    }

    /**
     * For example with state 5 (bits 0 and 2), set(CHANGED, false) gives 5 & ~4 = 1, and
     * set(BOOKMARKS, true) then gives 1 | 8 = 9.
     */
    private synchronized AppConfig set(int flag, boolean value) {
        if (value) {
            state |= flag;
        } else {
            state &= ~flag;
        }
        return this;
    }

    public AppConfig setNeedsRefresh(boolean value) {
        return set(NEEDS_REFRESH, value);
    }

    public AppConfig setDirty(boolean value) {
        return set(DIRTY, value);
    }

    public AppConfig setChanged(boolean value) {
        return set(CHANGED, value);
    }

    /**
     * Changes the same bit as setChanged.
     */
    public AppConfig markChanged(boolean value) {
        return setChanged(value);
    }

    public AppConfig setSettingsChanged(boolean value) {
        return setChanged(value);
    }

    public AppConfig setBookmarksChanged(boolean value) {
        return set(BOOKMARKS, value);
    }

    /**
     * Changes the same bit as setBookmarksChanged.
     */
    public AppConfig setBookmarksModified(boolean value) {
        return setBookmarksChanged(value);
    }

    public AppConfig setFavoritesChanged(boolean value) {
        return set(FAVORITES, value);
    }

    /**
     * Changes the FAVORITES bit, the same one setFavoritesChanged sets.
     */
    public AppConfig setHomeChanged(boolean value) {
        return setFavoritesChanged(value);
    }

    public AppConfig setHistoryChanged(boolean value) {
        return set(HISTORY, value);
    }

    public AppConfig setDataChanged(boolean value) {
        return set(DATA, value);
    }

    public AppConfig setPageChanged(boolean value) {
        return set(PAGE, value);
    }

    public AppConfig setLanguageChanged(boolean value) {
        return set(LANGUAGE, value);
    }

    public AppConfig setLogoChanged(boolean value) {
        return set(LOGO, value);
    }

    public AppConfig setTextChanged(boolean value) {
        return set(TEXT, value);
    }

    public AppConfig setLayoutChanged(boolean value) {
        return set(LAYOUT, value);
    }

    public AppConfig setDesignChanged(boolean value) {
        return set(DESIGN, value);
    }
}
