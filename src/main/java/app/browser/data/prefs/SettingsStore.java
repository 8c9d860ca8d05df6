/*
 * Wraps the "settings" SharedPreferences file with typed getters and setters, one key per setting,
 * each getter supplying its own default. Every write goes through edit, which also raises
 * settings_version by one, so getDefaultSettingsKey changes after any change. LocationSettings is
 * stored field by field through reflection under "ls_" plus the field name; its adBlockEnabled
 * field is read from block_enabled instead. Many methods are other names for the same key, so
 * callers using different names read and write the same value.
 */
package app.browser.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.browser.data.api.ApiUrls;
import app.browser.data.model.agent.ChoiceItem;
import app.browser.design.info.BackgroundDesignInfo;
import app.browser.design.info.ColorOptions;
import app.browser.design.info.CustomDesignInfo;
import app.browser.design.info.FavoriteDesignInfo;
import app.browser.design.info.LogoDesignInfo;
import app.core.data.search.SearchEngine;
import app.core.data.settings.LocationSettings;
import app.data.prefs.SettingsData;
import app.links.DefaultChoices;
import app.links.SearchEngines;
import app.main.data.prefs.PanelOptions;
import app.ui.data.model.LinkConfig;

/**
 * The app's settings, kept in one SharedPreferences file. Every getter reads the file and every
 * setter writes it at once, so two screens that share a key always agree. Obtained through
 * AppServices.getSettings().
 */
public class SettingsStore {
    /**
     * Also the key BackupManager uses for this file inside a backup, so renaming it changes which
     * backups restore into it.
     */
    public static final String PREFS_NAME = "settings";

    /**
     * For example a field foo of LocationSettings is kept under "ls_foo".
     */
    private static final String LOCATION_PREFIX = "ls_";
    /** The browser-menu cells in their default order. */
    private static final int[] DEFAULT_MENU_IDS = {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 24, 25, 26, 23, 27, 28, 29,
            30, 31, 32, 33, 34, 35, 36
    };

    private final Context context;
    /**
     * SharedPreferences keeps the file's contents in memory, so each getter is a map lookup rather
     * than a disk read.
     */
    private final SharedPreferences prefs;

    public SettingsStore(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // --- storage helpers: every write bumps the version behind getDefaultSettingsKey() ---

    private SharedPreferences.Editor edit() {
        // Every editor starts with settings_version raised by one; for example from 7 a setter
        // writes 8 along with its value. Several puts made in one editor count as a single step.
        return prefs.edit().putInt("settings_version", prefs.getInt("settings_version", 0) + 1);
    }

    private boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    private int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    private String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    private void putBoolean(String key, boolean value) {
        // apply makes the value visible to readers at once and writes the file in the background.
        edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        // null removes the key, so the matching getter returns its default again.
        if (value == null) {
            edit().remove(key).apply();
        } else {
            edit().putString(key, value).apply();
        }
    }

    // --- global site settings and option flags (LocationSettings) ---

    /** A fresh copy; change it and save it back with one of the save methods. */
    public LocationSettings getLocationSettings() {
        // Keys that were never stored are skipped, so those fields keep the values a new
        // LocationSettings starts with.
        LocationSettings settings = new LocationSettings();
        try {
            for (Field field : locationFields()) {
                String key = LOCATION_PREFIX + field.getName();
                if (!prefs.contains(key)) {
                    continue;
                }
                // Only boolean and int fields are expected; every field that is not boolean is
                // read and written as an int.
                if (field.getType() == boolean.class) {
                    field.setBoolean(settings, prefs.getBoolean(key, false));
                } else {
                    field.setInt(settings, prefs.getInt(key, 0));
                }
            }
            // a value kept under the store's own key, read into the bean under its name
            Field adBlock = LocationSettings.class.getDeclaredField("adBlockEnabled");
            // adBlockEnabled is filled from block_enabled, the key setBlockEnabled writes, so both
            // ways of reading ad blocking agree.
            adBlock.setAccessible(true);
            adBlock.setBoolean(settings, isBlockEnabled());
        } catch (ReflectiveOperationException e) {
            // Reflection errors are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
        return settings;
    }

    public void setLocationSettings(LocationSettings settings) {
        // All fields go into one editor and one apply, so the version rises by one per save and
        // readers never see half a save.
        SharedPreferences.Editor editor = edit();
        try {
            // Every field is written, even one at its default, so after a single save every "ls_"
            // key exists.
            for (Field field : locationFields()) {
                String key = LOCATION_PREFIX + field.getName();
                if (field.getType() == boolean.class) {
                    editor.putBoolean(key, field.getBoolean(settings));
                } else {
                    editor.putInt(key, field.getInt(settings));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        editor.apply();
    }

    /**
     * Returns instance fields only, skipping static constants and adBlockEnabled, whose value
     * lives under block_enabled. getDeclaredFields has no fixed order, but each key is built from
     * the field name, so order does not matter.
     */
    private static Field[] locationFields() {
        Field[] fields = LocationSettings.class.getDeclaredFields();
        java.util.List<Field> stored = new java.util.ArrayList<>();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("adBlockEnabled")) {
                continue;
            }
            field.setAccessible(true);
            stored.add(field);
        }
        return stored.toArray(new Field[0]);
    }

    /**
     * These four getters and the five save methods below all read or write the same "ls_" keys.
     */
    public LocationSettings getWebConfig() {
        return getLocationSettings();
    }

    public LocationSettings getSiteSettings() {
        return getLocationSettings();
    }

    public LocationSettings getSettings() {
        return getLocationSettings();
    }

    public LocationSettings getLocation() {
        return getLocationSettings();
    }

    public void save(LocationSettings settings) {
        setLocationSettings(settings);
    }

    public void saveLocationSettings(LocationSettings settings) {
        setLocationSettings(settings);
    }

    public void saveSettings(LocationSettings settings) {
        setLocationSettings(settings);
    }

    public void saveLocation(LocationSettings settings) {
        setLocationSettings(settings);
    }

    public void saveSiteSettings(LocationSettings settings) {
        setLocationSettings(settings);
    }

    /** The menu's cell 1: night mode. */
    public boolean isDesktopMode() {
        return isNightMode();
    }

    /** Changes whenever a stored setting changes, so the WebView re-applies its defaults. */
    public String getDefaultSettingsKey() {
        // For example a fresh file gives "#d0", and after eight writes it is "#d8".
        return "#d" + prefs.getInt("settings_version", 0);
    }

    // --- search engine ---

    /** Engine code: -1 .. -11 built in, > 0 a custom row id. */
    public int getSearchEngine() {
        // With nothing stored the code is -1, the first built-in engine.
        return getInt("search_engine", -1);
    }

    public void setSearchEngine(int code) {
        putInt("search_engine", code);
    }

    public int getSelectedEngine() {
        return getSearchEngine();
    }

    public void setSelectedEngine(int code) {
        setSearchEngine(code);
    }

    public String getCustomSearchUrl() {
        return getString("custom_search_url", "");
    }

    public void setCustomSearchUrl(String url) {
        putString("custom_search_url", url);
    }

    public void setCustomUrl(String url) {
        setCustomSearchUrl(url);
    }

    /** The chosen engine; a custom code takes the stored custom template. */
    public SearchEngine getSearchEngineInfo() {
        // SearchEngines receives the custom template together with the code; for a built-in code
        // the template is passed but not needed.
        return SearchEngines.createEngine(getSearchEngine(), getCustomSearchUrl());
    }

    /** The URL template of the chosen engine. */
    public String getSearchUrl() {
        return getSearchEngineInfo().getSearchUrl();
    }

    public String searchUrl() {
        return getSearchUrl();
    }

    /** Engine id of the fast search; "" when none is chosen. */
    public String getFastEngineId() {
        return getString("fast_engine", "");
    }

    public boolean isFastSearchEnabled() {
        return getBoolean("fast_search", false);
    }

    /** Bit mask of the suggestion sources: 1 history, 2 bookmarks, 4 open tabs, 8 search engine. */
    public int getSuggestionMode() {
        // The default 15 = 1 | 2 | 4 | 8 turns on all four sources.
        return getInt("suggestion_mode", 15);
    }

    // --- user agent ---

    public int getUserAgentId() {
        // 0 when nothing is stored.
        return getInt("user_agent_id", 0);
    }

    public void setUserAgentId(int id) {
        putInt("user_agent_id", id);
    }

    public int getDefaultChoiceId() {
        return getUserAgentId();
    }

    public int getDefaultUaProfile() {
        return getUserAgentId();
    }

    /**
     * The global user agent: the stored string for a user's own agent, else the string of the
     * built-in one chosen (null for the system's own).
     */
    public String getUserAgent() {
        // A custom id reads the user_agent key, which is null if never set. Any other id is looked
        // up in the DefaultChoices list, and an id not in that list also gives null.
        int id = getUserAgentId();
        if (DefaultChoices.isCustom(id)) {
            return getString("user_agent", null);
        }
        for (ChoiceItem item : DefaultChoices.getDefaults(context)) {
            if (item.getId() == id) {
                return item.getValue();
            }
        }
        return null;
    }

    public void setUserAgent(String userAgent) {
        putString("user_agent", userAgent);
    }

    public String getUserAgentExtra() {
        return getString("user_agent_extra", "");
    }

    // --- text zoom ---

    /** Percent, 50 to 200. */
    public int getTextZoom() {
        // setTextZoom stores whatever it is given, so keeping the value in range is up to the
        // caller.
        return getInt("text_zoom", 100);
    }

    public void setTextZoom(int zoom) {
        putInt("text_zoom", zoom);
    }

    public int getZoom() {
        return getTextZoom();
    }

    public void setZoom(int zoom) {
        setTextZoom(zoom);
    }

    // --- look of web pages ---

    public boolean isNightMode() {
        return getBoolean("night_mode", false);
    }

    public void setNightMode(boolean nightMode) {
        putBoolean("night_mode", nightMode);
    }

    public boolean isWebDarkeningEnabled() {
        return getBoolean("web_darkening", true);
    }

    public boolean isDarkBackground() {
        return getBoolean("dark_background", false);
    }

    public boolean useAppLanguage() {
        return getBoolean("use_app_language", false);
    }

    // --- browser menu and host state ---

    public int[] getMenuItemIds() {
        // Stored as comma-separated ids; for example "3,1,2" gives [3, 1, 2]. When nothing is
        // stored the result is a copy of DEFAULT_MENU_IDS, so a caller may change the returned
        // array without touching the defaults.
        String stored = getString("menu_item_ids", null);
        if (stored == null || stored.isEmpty()) {
            return DEFAULT_MENU_IDS.clone();
        }
        String[] parts = stored.split(",");
        int[] ids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Spaces around an id are trimmed; a part that is not a number throws
            // NumberFormatException.
            ids[i] = Integer.parseInt(parts[i].trim());
        }
        return ids;
    }

    /** Stores the browser-menu cells in their order (the menu customisation screen). */
    public void setMenuItemIds(int[] ids) {
        // An empty array stores "", which the getter treats as unset and answers with the default
        // order.
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        putString("menu_item_ids", sb.toString());
    }

    /** Hosts excluded from no-trace browsing, one per line. */
    public String getNoTraceExclusions() {
        return getString("no_trace_exclusions", "");
    }

    public boolean isSmallWindowEnabled() {
        return getBoolean("small_window", false);
    }

    public void setSmallWindowEnabled(boolean enabled) {
        putBoolean("small_window", enabled);
    }

    /** The menu's cell 19: the chosen user agent (0 = the system's own). */
    public int getPinnedSiteMode() {
        return getUserAgentId();
    }

    /** The menu's orientation cell: the stored orientation (1 follows the system). */
    public int getTabCount() {
        return getOrientation();
    }

    // --- interface styles (backup/general screen) ---

    public int getToolbarStyle() {
        return getInt("toolbar_style", 0);
    }

    public void setToolbarStyle(int style) {
        putInt("toolbar_style", style);
    }

    public int getTabStyle() {
        return getInt("tab_style", 0);
    }

    public void setTabStyle(int style) {
        putInt("tab_style", style);
    }

    public int getBarStyle() {
        return getInt("bar_style", 0);
    }

    public void setBarStyle(int style) {
        putInt("bar_style", style);
    }

    public int getTabBarMode() {
        return getInt("tab_bar_mode", 0);
    }

    public void setTabBarMode(int mode) {
        putInt("tab_bar_mode", mode);
    }

    /** "" follows the system, else "light" or "dark". */
    public String getTheme() {
        return getString("theme", "");
    }

    public void setTheme(String theme) {
        putString("theme", theme);
    }

    public MenuState getMenuState() {
        // Each call returns a new MenuState, so changing it has no effect until it is passed to
        // setMenuState.
        return new MenuState(getBoolean("menu_state", false));
    }

    public void setMenuState(MenuState state) {
        putBoolean("menu_state", state.isEnabled());
    }

    /** Language tag, "" follows the system. */
    public String getLanguage() {
        return getString("language", "");
    }

    public void setLanguage(String language) {
        putString("language", language);
    }

    /** Stores the AppConfig flag mask. */
    public void setConfigState(int state) {
        // Persists a mask such as AppConfig.getState gives; AppConfig itself keeps its flags only
        // in memory.
        putInt("config_state", state);
    }

    // --- home page ---

    public String getHomePageUrl() {
        // about:home when unset; setHomePage(null) removes the key, which brings this default and
        // type 0 back.
        return getString("home_page", "about:home");
    }

    public void setHomePage(String url) {
        putString("home_page", url);
    }

    /** 0 home, 1 blank, 2 bookmarks, 3 a custom URL. */
    public int getHomePageType() {
        String url = getHomePageUrl();
        // Any URL other than the three about: pages gives 3, for example an ordinary site address.
        switch (url) {
            case "about:home":
                return 0;
            case "about:blank":
                return 1;
            case "about:bookmarks":
                return 2;
            default:
                return 3;
        }
    }

    /** 1 user, 2 sensor, 3 portrait, 4 landscape. */
    public int getOrientation() {
        // 1 when nothing is stored.
        return getInt("orientation", 1);
    }

    public void setOrientation(int orientation) {
        putInt("orientation", orientation);
    }

    // --- downloads ---

    /** A folder path or a document tree Uri; Environment.DIRECTORY_DOWNLOADS when none is set. */
    public String getDownloadDir() {
        // The stored value is never null, because putString removes the key on null and the
        // default is returned instead.
        return getString("download_root", Environment.DIRECTORY_DOWNLOADS);
    }

    /** null goes back to the default folder. */
    public void setDownloadDir(String dir) {
        putString("download_root", dir);
    }

    public String getDownloadDirLabel(Context context) {
        String dir = getDownloadDir();
        // For a document tree Uri the label is the tree document id after its first colon; for
        // example an id "primary:Download/Web" gives "Download/Web". A Uri that is not a tree Uri
        // falls back to its last path segment, or to the whole string when it has none.
        if (dir.startsWith("content://")) {
            Uri uri = Uri.parse(dir);
            try {
                String id = DocumentsContract.getTreeDocumentId(uri);
                int colon = id.indexOf(':');
                return colon >= 0 ? id.substring(colon + 1) : id;
            } catch (IllegalArgumentException e) {
                return uri.getLastPathSegment() == null ? dir : uri.getLastPathSegment();
            }
        }
        // A plain folder path is shown exactly as stored.
        return dir;
    }

    public String getVideoPlayer() {
        return getString("video_player", "");
    }

    public void setVideoPlayer(String packageName) {
        putString("video_player", packageName);
    }

    // --- pop-ups, history and clearing ---

    public boolean isPopupEnabled() {
        return getBoolean("popup_enabled", false);
    }

    public void setPopupEnabled(boolean enabled) {
        putBoolean("popup_enabled", enabled);
    }

    public int getPopupOptions() {
        return getInt("popup_options", 0);
    }

    public void setPopupOptions(int options) {
        putInt("popup_options", options);
    }

    public int getHistoryOptions() {
        return getInt("history_options", 0);
    }

    public void setHistoryOptions(int options) {
        putInt("history_options", options);
    }

    public int getClearOptions() {
        return getInt("clear_options", 0);
    }

    public void setClearOptions(int options) {
        putInt("clear_options", options);
    }

    // --- filter lists ---

    /** Rules counted over the loaded filter lists by the filter store's last reload. */
    public int getRecordCount() {
        return getInt("record_count", 0);
    }

    /** Bytes of the loaded filter lists. */
    public long getRecordSize() {
        return prefs.getLong("record_size", 0L);
    }

    /** Written by the filter store after it has (re)loaded its lists. */
    public void setRecords(int count, long size) {
        // Both values go into one editor, so they change together and the version rises once.
        edit().putInt("record_count", count).putLong("record_size", size).apply();
    }

    public void clearRecords() {
        // Removing the keys returns both getters to 0.
        edit().remove("record_count").remove("record_size").apply();
    }

    public boolean isBlockEnabled() {
        return getBoolean("block_enabled", false);
    }

    public void setBlockEnabled(boolean enabled) {
        putBoolean("block_enabled", enabled);
    }

    public CustomFilter getCustomFilter() {
        // The text defaults to "", and CustomFilter also turns a null text into "".
        return new CustomFilter(getBoolean("custom_filter_enabled", false), getString("custom_filter", ""));
    }

    public void setCustomFilter(CustomFilter filter) {
        // Enabled flag and text are written together in one editor.
        edit().putBoolean("custom_filter_enabled", filter.isEnabled())
                .putString("custom_filter", filter.getValue()).apply();
    }

    /** Per key ("filter_subscriptions", "scripts"), in ms; 0 = never. */
    public long getUpdateInterval(String key) {
        // The key is built from the argument; for example "scripts" reads
        // "update_interval_scripts".
        return prefs.getLong("update_interval_" + key, 0L);
    }

    public void setUpdateInterval(String key, long interval) {
        edit().putLong("update_interval_" + key, interval).apply();
    }

    public void setLastUpdateTime(String key, long time) {
        // Written under "last_update_" plus the key, next to the matching interval.
        edit().putLong("last_update_" + key, time).apply();
    }

    // --- sync account ---

    public int getServer() {
        return getInt("server", 0);
    }

    public void setServer(int server) {
        putInt("server", server);
    }

    public ApiUrls getApiUrls() {
        // The base URL is read from api_base_ plus the server number; for example server 2 reads
        // api_base_2, and an unset base gives "".
        return new ApiUrls(getString("api_base_" + getServer(), ""));
    }

    public boolean isLoggedIn() {
        return getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        putBoolean("logged_in", loggedIn);
    }

    public String getUserName() {
        return getString("user_name", "");
    }

    public void setUserName(String name) {
        putString("user_name", name);
    }

    public String getSavedName() {
        return getUserName();
    }

    /** The stored hash of the password. */
    public String getPassword() {
        return getString("password", "");
    }

    public void setPassword(String passwordHash) {
        putString("password", passwordHash);
    }

    public LinkConfig getLegalLinks() {
        // Both links default to "" when unset.
        return new LinkConfig(getString("terms_url", ""), getString("privacy_url", ""));
    }

    // --- general screen ---

    public int getTabPosition() {
        return getInt("tab_position", 0);
    }

    public void setTabPosition(int position) {
        putInt("tab_position", position);
    }

    public SettingsData getSwipeSettings() {
        // A new SettingsData each call; only setSwipeSettings stores a change.
        return new SettingsData(getBoolean("swipe_enabled", false));
    }

    public void setSwipeSettings(SettingsData data) {
        putBoolean("swipe_enabled", data.isEnabled());
    }

    // --- panel (SettingsListFragment) ---

    public boolean isTitleShown() {
        return getBoolean("title_shown", false);
    }

    public void setTitleShown(boolean shown) {
        putBoolean("title_shown", shown);
    }

    public boolean isColoredPanel() {
        return getBoolean("colored_panel", false);
    }

    public void setColoredPanel(boolean colored) {
        putBoolean("colored_panel", colored);
    }

    public boolean isBlurBackground() {
        return getBoolean("blur_background", false);
    }

    public void setBlurBackground(boolean blur) {
        putBoolean("blur_background", blur);
    }

    public PanelOptions getPanelOptions() {
        // Only the rearrange flag is kept for PanelOptions.
        return new PanelOptions(getBoolean("panel_rearrange", false));
    }

    public void setPanelOptions(PanelOptions options) {
        putBoolean("panel_rearrange", options.isRearrangeEnabled());
    }

    public int getFirstButtonAction() {
        // The button, counter, progress and swipe actions each keep an action id under their own
        // key and default to 0.
        return getInt("first_button_action", 0);
    }

    public void setFirstButtonAction(int id) {
        putInt("first_button_action", id);
    }

    public int getSecondButtonAction() {
        return getInt("second_button_action", 0);
    }

    public void setSecondButtonAction(int id) {
        putInt("second_button_action", id);
    }

    public int getThirdButtonAction() {
        return getInt("third_button_action", 0);
    }

    public void setThirdButtonAction(int id) {
        putInt("third_button_action", id);
    }

    public int getCounterAction() {
        return getInt("counter_action", 0);
    }

    public void setCounterAction(int id) {
        putInt("counter_action", id);
    }

    public int getProgressAction() {
        return getInt("progress_action", 0);
    }

    public void setProgressAction(int id) {
        putInt("progress_action", id);
    }

    public int getSwipeRightAction() {
        return getInt("swipe_right_action", 0);
    }

    public void setSwipeRightAction(int id) {
        putInt("swipe_right_action", id);
    }

    public int getSwipeLeftAction() {
        return getInt("swipe_left_action", 0);
    }

    public void setSwipeLeftAction(int id) {
        putInt("swipe_left_action", id);
    }

    // --- status bar (OpacityFragment) ---

    public boolean isDimStatusBar() {
        return getBoolean("dim_status_bar", false);
    }

    public void setDimStatusBar(boolean dim) {
        putBoolean("dim_status_bar", dim);
    }

    /** 0 to 154. */
    public int getOpacity() {
        return getInt("opacity", 0);
    }

    public void setOpacity(int opacity) {
        putInt("opacity", opacity);
    }

    // --- flags (FlagSelectFragment) ---

    public int getFlags() {
        return getInt("flags", 0);
    }

    public void setFlags(int flags) {
        putInt("flags", flags);
    }

    /** The number of set flag bits. */
    public int countFlags() {
        // Counts set bits; for example flags 0b1011 gives 3.
        return Integer.bitCount(getFlags());
    }

    // --- translation display (ProxyDetailFragment) and the custom text ---

    public SettingsData getData() {
        return new SettingsData(getBoolean("data_enabled", false));
    }

    public void updateData(SettingsData data) {
        putBoolean("data_enabled", data.isEnabled());
    }

    public int getTranslateColor() {
        return getInt("translate_color", 0);
    }

    public void setTranslateColor(int color) {
        putInt("translate_color", color);
    }

    public void setColor(int color) {
        setTranslateColor(color);
    }

    /** 10 to 30. */
    public int getFontSize() {
        // 17 when nothing is stored; the setter does not enforce the range.
        return getInt("font_size", 17);
    }

    public void setFontSize(int size) {
        putInt("font_size", size);
    }

    public boolean isDarkMode() {
        return getBoolean("dark_mode", false);
    }

    public String getCustomText() {
        return getString("custom_text", "");
    }

    public void setCustomText(String text) {
        putString("custom_text", text);
    }

    public String getCurrentText() {
        return getCustomText();
    }

    // --- start tab (settings/TabsFragment) ---

    /** 0 sync, 1 filter page. */
    public int getStartTab() {
        return getInt("start_tab", 0);
    }

    public void setStartTab(int tab) {
        putInt("start_tab", tab);
    }

    // --- bookmarks ---

    /** 0 stored position, 1 title, 2 newest first. */
    public int getSortOrder() {
        return getInt("sort_order", 0);
    }

    public void setSortOrder(int order) {
        putInt("sort_order", order);
    }

    // --- home page design ---

    public FavoriteDesignInfo getFavoriteDesignInfo() {
        // Each design getter wraps the stored int, or its default when unset, in its info type;
        // the matching save method stores getValue back under the same key.
        return new FavoriteDesignInfo(getInt("design_favorite", 1638446));
    }

    public void saveFavoriteDesignInfo(FavoriteDesignInfo info) {
        putInt("design_favorite", info.getValue());
    }

    public LogoDesignInfo getLogoDesignInfo() {
        return new LogoDesignInfo(getInt("design_logo", 193766400));
    }

    public void saveLogoDesignInfo(LogoDesignInfo info) {
        putInt("design_logo", info.getValue());
    }

    public ColorOptions getSearchBarDesignInfo() {
        return new ColorOptions(getInt("design_search_bar", 2490468));
    }

    public void saveSearchBarDesignInfo(ColorOptions info) {
        putInt("design_search_bar", info.getValue());
    }

    public CustomDesignInfo getCustomDesignInfo() {
        return new CustomDesignInfo(getInt("design_custom", 0));
    }

    public void saveCustomDesignInfo(CustomDesignInfo info) {
        putInt("design_custom", info.getValue());
    }

    public BackgroundDesignInfo getBackgroundDesignInfo() {
        return new BackgroundDesignInfo(getInt("design_background", 0));
    }

    public void saveBackgroundDesignInfo(BackgroundDesignInfo info) {
        putInt("design_background", info.getValue());
    }

    public void setBackgroundStyle(String style) {
        putString("background_style", style);
    }

    public void setBackgroundMode(int mode) {
        putInt("background_mode", mode);
    }

    public void setIconStyle(String style) {
        putString("icon_style", style);
    }

    public String getBackgroundImagePath() {
        // "" when no image path is set.
        return getString("background_image_path", "");
    }

    public void setBackgroundImagePath(String path) {
        putString("background_image_path", path);
    }

    /** Default white. */
    public int getBackgroundColor() {
        return getInt("background_color", -1);
    }

    public void setBackgroundColor(int color) {
        putInt("background_color", color);
    }

    public int getLogoType() {
        // The logo type and the logo content are separate keys, written by separate setters.
        return getInt("logo_type", 0);
    }

    public void setLogoType(int type) {
        putInt("logo_type", type);
    }

    public String getLogoContent() {
        return getString("logo_content", "");
    }

    public void setLogoContent(String content) {
        putString("logo_content", content);
    }

    // --- values kept for AppServices ---

    public void setAgreementState(int state) {
        // Kept like every other setting, so changing it also raises settings_version.
        putInt("agreement_state", state);
    }

    public int getAgreementState() {
        // 0 when nothing is stored.
        return getInt("agreement_state", 0);
    }
}
