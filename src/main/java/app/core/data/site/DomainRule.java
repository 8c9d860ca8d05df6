/*
 * Holds one site's overrides and resolves each against a global value the caller passes in. Each
 * Boolean is three-way, where null means no override, and each is read through an is...(def)
 * method that returns the override or def; the int modes use 0 for inherit. toValues and
 * fromCursor convert to and from a site_rules row, and fromCursor relies on the column order in
 * COLUMNS. Many methods are aliases that read or write the same field, so different screens share
 * one value. equals and hashCode cover every field, including the customized switch.
 */
package app.core.data.site;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Objects;

import app.browser.data.model.agent.ChoiceItem;
import app.links.DefaultChoices;
import com.cocos.service.MainApp;

/**
 * The settings of one site. A Boolean value of null means "no setting" (the global value applies);
 * a mode of 0 means "inherit"; a user agent id of -1000 follows the global one, -999 is custom.
 */
public class DomainRule {
    /**
     * The default choiceId; isEmpty counts a rule with this id as having no user agent setting.
     */
    public static final int UA_FOLLOW = -1000;
    /**
     * resolveUserAgent returns customChoice only with this id and a non-empty string.
     */
    public static final int UA_CUSTOM = -999;

    /**
     * The per-site switch; stored as 1 or 0 and left out of isEmpty.
     */
    private boolean customized;
    private int choiceId = UA_FOLLOW;
    private String customChoice;
    /**
     * Each nullable Boolean is stored as 1, 0 or NULL by putFlag and read back by flag.
     */
    private Boolean cookie;
    private Boolean webStorage;
    private Boolean js;
    private Boolean image;
    private Boolean adBlock;
    private Boolean plugin;
    private Boolean desktop;
    /**
     * Modes hold 0 for inherit; no range check is made when they are set.
     */
    private int loadMode;
    private int popupMode;
    private int domStorageMode;
    private int secondaryMode;

    public DomainRule() {
    }

    /**
     * Copies field by field; Boolean and String are immutable, so changing the copy leaves the
     * other rule as it was.
     */
    public DomainRule(DomainRule other) {
        customized = other.customized;
        choiceId = other.choiceId;
        customChoice = other.customChoice;
        cookie = other.cookie;
        webStorage = other.webStorage;
        js = other.js;
        image = other.image;
        adBlock = other.adBlock;
        plugin = other.plugin;
        desktop = other.desktop;
        loadMode = other.loadMode;
        popupMode = other.popupMode;
        domStorageMode = other.domStorageMode;
        secondaryMode = other.secondaryMode;
    }

    // ---- whole entry ----

    /** The per-site switch: the rule applies. */
    public boolean isCustomized() {
        return customized;
    }

    public void setCustomized(boolean customized) {
        this.customized = customized;
    }

    public boolean isEnabled() {
        return isCustomized();
    }

    public void setEnabled(boolean enabled) {
        setCustomized(enabled);
    }

    public void setActive(boolean active) {
        setCustomized(active);
    }

    public void setOverridden(boolean overridden) {
        setCustomized(overridden);
    }

    public boolean isActive() {
        return isCustomized();
    }

    /**
     * The no-argument isAllowed reads the per-site switch, while isAllowed(boolean) reads the
     * JavaScript override.
     */
    public boolean isAllowed() {
        return isCustomized();
    }

    /** The menu's "site has own settings" check. */
    public boolean isCookieEnabled() {
        return isCustomized();
    }

    /** True when no value is set (the per-site switch alone is no value). */
    public boolean isEmpty() {
        // Example: a rule with only customized true is empty, but setting js to false makes it
        // non-empty.
        return choiceId == UA_FOLLOW && customChoice == null && cookie == null
                && webStorage == null && js == null && image == null && adBlock == null && plugin == null
                && desktop == null && loadMode == 0 && popupMode == 0 && domStorageMode == 0
                && secondaryMode == 0;
    }

    public boolean isDefault() {
        return isEmpty();
    }

    /** Clears every value. */
    public void reset() {
        // Also turns off the per-site switch, so afterwards isEmpty is true and isCustomized is
        // false.
        customized = false;
        choiceId = UA_FOLLOW;
        customChoice = null;
        cookie = null;
        webStorage = null;
        js = null;
        image = null;
        adBlock = null;
        plugin = null;
        desktop = null;
        loadMode = 0;
        popupMode = 0;
        domStorageMode = 0;
        secondaryMode = 0;
    }

    // ---- user agent ----

    public int getChoiceId() {
        return choiceId;
    }

    public void setChoiceId(int choiceId) {
        this.choiceId = choiceId;
    }

    public int getUaProfile() {
        return getChoiceId();
    }

    public int getUserAgentId() {
        return getChoiceId();
    }

    public void setUserAgentId(int id) {
        setChoiceId(id);
    }

    /**
     * Returns def only when no custom string is set; an empty string is returned as it is.
     */
    public String getCustomChoice(String def) {
        return customChoice != null ? customChoice : def;
    }

    public void setCustomChoice(String customChoice) {
        this.customChoice = customChoice;
    }

    public String getUserAgent(String def) {
        return getCustomChoice(def);
    }

    public void setUserAgent(String userAgent) {
        setCustomChoice(userAgent);
    }

    /**
     * The custom string when the id is the custom one, a built-in agent's string when the id is
     * one of them, else the app's user agent.
     */
    public String resolveUserAgent(String appUa) {
        // A custom id with a null or empty string falls through to the preset lookup and then to
        // appUa.
        if (choiceId == UA_CUSTOM && customChoice != null && !customChoice.isEmpty()) {
            return customChoice;
        }
        // Loads the built-in list on each call and returns the value of the first preset whose id
        // equals choiceId.
        for (ChoiceItem preset : DefaultChoices.getDefaults(MainApp.get())) {
            if (preset.getId() == choiceId) {
                return preset.getValue();
            }
        }
        return appUa;
    }

    // ---- web storage (location page) ----

    public boolean hasWebStorageSetting() {
        return webStorage != null;
    }

    /**
     * Example: with webStorage null and def true this returns true; with webStorage set to false
     * it returns false whatever def is.
     */
    public boolean isWebStorageAllowed(boolean def) {
        return webStorage != null ? webStorage : def;
    }

    public void setWebStorageAllowed(boolean allowed) {
        webStorage = allowed;
    }

    public void clearWebStorageSetting() {
        webStorage = null;
    }

    /**
     * hasNotify, isSilent and setSilent are aliases for the web storage override.
     */
    public boolean hasNotify() {
        return hasWebStorageSetting();
    }

    public boolean isSilent(boolean def) {
        return isWebStorageAllowed(def);
    }

    public void setSilent(boolean silent) {
        setWebStorageAllowed(silent);
    }

    // ---- JavaScript ----

    public boolean hasJsSetting() {
        return js != null;
    }

    public boolean isJsAllowed(boolean def) {
        return js != null ? js : def;
    }

    public void setJsAllowed(boolean allowed) {
        js = allowed;
    }

    public void clearJsSetting() {
        js = null;
    }

    public boolean isJavaScriptEnabled(boolean def) {
        return isJsAllowed(def);
    }

    /**
     * Alias for the JavaScript override, despite its general name.
     */
    public boolean isAllowed(boolean def) {
        return isJsAllowed(def);
    }

    public void setAllowed(boolean allowed) {
        setJsAllowed(allowed);
    }

    public void clearAllowed() {
        clearJsSetting();
    }

    // ---- images ----

    public boolean hasImageSetting() {
        return image != null;
    }

    public boolean isImageAllowed(boolean def) {
        return image != null ? image : def;
    }

    public void setImageAllowed(boolean allowed) {
        image = allowed;
    }

    public void clearImageSetting() {
        image = null;
    }

    public boolean isLoadImagesEnabled(boolean def) {
        return isImageAllowed(def);
    }

    // ---- plug-ins ----

    public boolean hasPluginSetting() {
        return plugin != null;
    }

    public boolean isPluginEnabled(boolean def) {
        return plugin != null ? plugin : def;
    }

    public void setPluginEnabled(boolean enabled) {
        plugin = enabled;
    }

    public void clearPluginSetting() {
        plugin = null;
    }

    /**
     * getValue and setState read and write the plug-in override.
     */
    public boolean getValue(boolean def) {
        return isPluginEnabled(def);
    }

    public void setState(boolean enabled) {
        setPluginEnabled(enabled);
    }

    // ---- cookies ----

    public boolean hasCookieSetting() {
        return cookie != null;
    }

    public boolean isCookieAllowed(boolean def) {
        return cookie != null ? cookie : def;
    }

    public void setCookieAllowed(boolean allowed) {
        cookie = allowed;
    }

    public void clearCookieSetting() {
        cookie = null;
    }

    // ---- ad block ----

    public boolean hasAdBlockSetting() {
        return adBlock != null;
    }

    public boolean isAdBlockEnabled(boolean def) {
        return adBlock != null ? adBlock : def;
    }

    public void setAdBlockEnabled(boolean enabled) {
        adBlock = enabled;
    }

    public void clearAdBlockSetting() {
        adBlock = null;
    }

    // ---- desktop mode (written by the browser host) ----

    public boolean isDesktopMode(boolean def) {
        return desktop != null ? desktop : def;
    }

    // ---- modes (0 = inherit) ----

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    /**
     * Writes the load mode.
     */
    public void setModeValue(int mode) {
        setLoadMode(mode);
    }

    public int getPopupMode() {
        return popupMode;
    }

    public void setPopupMode(int popupMode) {
        this.popupMode = popupMode;
    }

    /**
     * The site mode, setSiteMode and setRawSiteMode all use the pop-up mode.
     */
    public int getSiteMode() {
        return getPopupMode();
    }

    public void setSiteMode(int mode) {
        setPopupMode(mode);
    }

    public void setRawSiteMode(int mode) {
        setPopupMode(mode);
    }

    public int getDomStorageMode() {
        return domStorageMode;
    }

    public void setDomStorageMode(int domStorageMode) {
        this.domStorageMode = domStorageMode;
    }

    public int getSecondaryMode() {
        return secondaryMode;
    }

    public void setSecondaryMode(int secondaryMode) {
        this.secondaryMode = secondaryMode;
    }

    /**
     * Writes the secondary mode.
     */
    public void setGroup(int mode) {
        setSecondaryMode(mode);
    }

    // ---- stored form (table site_rules) ----

    /** The row values, without the domain. */
    public ContentValues toValues() {
        // ua_custom is put even when it is null, so the column is cleared; the caller adds the
        // domain key.
        ContentValues v = new ContentValues();
        v.put("customized", customized ? 1 : 0);
        v.put("ua_id", choiceId);
        v.put("ua_custom", customChoice);
        putFlag(v, "cookie", cookie);
        putFlag(v, "web_storage", webStorage);
        putFlag(v, "js", js);
        putFlag(v, "image", image);
        putFlag(v, "ad_block", adBlock);
        putFlag(v, "plugin", plugin);
        putFlag(v, "desktop", desktop);
        v.put("load_mode", loadMode);
        v.put("popup_mode", popupMode);
        v.put("dom_storage_mode", domStorageMode);
        v.put("secondary_mode", secondaryMode);
        return v;
    }

    /** A rule from a row read with the columns of {@link #COLUMNS}. */
    public static DomainRule fromCursor(Cursor c) {
        // Reads the cursor's current row by position, so the query must select COLUMNS in its
        // order.
        DomainRule r = new DomainRule();
        r.customized = c.getInt(0) != 0;
        r.choiceId = c.getInt(1);
        r.customChoice = c.getString(2);
        r.cookie = flag(c, 3);
        r.webStorage = flag(c, 4);
        r.js = flag(c, 5);
        r.image = flag(c, 6);
        r.adBlock = flag(c, 7);
        r.plugin = flag(c, 8);
        r.desktop = flag(c, 9);
        r.loadMode = c.getInt(10);
        r.popupMode = c.getInt(11);
        r.domStorageMode = c.getInt(12);
        r.secondaryMode = c.getInt(13);
        return r;
    }

    /**
     * The order here fixes the indices 0 to 13 in fromCursor; a new column has to be added to
     * both, and to toValues.
     */
    public static final String COLUMNS = "customized, ua_id, ua_custom, cookie, web_storage, js, image, ad_block,"
            + " plugin, desktop, load_mode, popup_mode, dom_storage_mode, secondary_mode";

    /**
     * Null becomes SQL NULL, true becomes 1 and false becomes 0.
     */
    private static void putFlag(ContentValues v, String key, Boolean value) {
        if (value == null) {
            v.putNull(key);
        } else {
            v.put(key, value ? 1 : 0);
        }
    }

    /**
     * NULL gives null and any non-zero integer gives true, so a stored 2 reads as true.
     */
    private static Boolean flag(Cursor c, int index) {
        return c.isNull(index) ? null : c.getInt(index) != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DomainRule)) {
            return false;
        }
        DomainRule r = (DomainRule) o;
        // Unlike isEmpty, this compares the customized switch too, so two otherwise blank rules
        // differ when one is switched on.
        return customized == r.customized && choiceId == r.choiceId && Objects.equals(customChoice, r.customChoice)
                && Objects.equals(cookie, r.cookie) && Objects.equals(webStorage, r.webStorage)
                && Objects.equals(js, r.js) && Objects.equals(image, r.image) && Objects.equals(adBlock, r.adBlock)
                && Objects.equals(plugin, r.plugin) && Objects.equals(desktop, r.desktop) && loadMode == r.loadMode
                && popupMode == r.popupMode && domStorageMode == r.domStorageMode && secondaryMode == r.secondaryMode;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal rules hash alike.
        return Objects.hash(customized, choiceId, customChoice, cookie, webStorage, js, image, adBlock, plugin,
                desktop, loadMode, popupMode, domStorageMode, secondaryMode);
    }
}
