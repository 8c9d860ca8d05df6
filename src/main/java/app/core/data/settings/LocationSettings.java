/*
 * Holds global settings as package-private fields, so code in this package can fill them directly,
 * which is how several getter-only flags get values. Field initializers set the defaults a fresh
 * instance reports. Many getters are aliases that read another field, so two screens can share one
 * stored value; changing it through one name changes what the other reports. Location permission
 * is a three-way state derived from the two flags silent and muted, and web storage reads the same
 * two flags.
 */
package app.core.data.settings;

/**
 * The global value of every site-settings category and the flags of several option screens.
 * A plain bean: SettingsStore fills a fresh one on each read and stores it field by field on save,
 * so callers change the copy they got and save it back.
 */
public class LocationSettings {
    // location permission: silent = allow, muted = block, neither = ask
    boolean silent;
    /**
     * Nothing here keeps silent and muted exclusive; with both true, isLocationAllowed and
     * isLocationBlocked both return true and isLocationAsk returns false.
     */
    boolean muted;
    boolean locationEnabled;
    /**
     * Defaults of true here mean a fresh instance allows JavaScript, images, cookies,
     * notifications, previews, file and image drag, text selection and user scripts.
     */
    boolean javaScriptEnabled = true;
    boolean imageAllowed = true;
    boolean loadAsk;
    boolean popupAsk;
    /**
     * Defaults to 1, which the DOM storage section below calls allow.
     */
    int domStorageMode = 1;
    /**
     * Defaults to 2; the getters below also expose this value as the blocklist mode.
     */
    int secondaryMode = 2;
    boolean pluginEnabled;
    /** The store's ad-block switch, filled on read; not written back from the bean. */
    boolean adBlockEnabled;
    boolean cookieEnabled = true;
    boolean thirdPartyCookieEnabled;
    boolean notificationEnabled = true;
    boolean previewShown = true;
    boolean hidden;

    // web client
    boolean multipleWindowsEnabled;
    boolean savePasswordEnabled;
    boolean safeBrowsingDisabled;
    boolean fileDragEnabled = true;
    boolean imageDragEnabled = true;
    boolean textSelectionEnabled = true;
    boolean partLayoutEnabled;
    boolean desktopMode;

    // browser menu
    boolean autoImagesEnabled;

    // app options
    boolean autoStart;
    boolean verbose;
    boolean compact;
    boolean debug;
    boolean region;
    boolean notify;
    boolean beta;
    /**
     * Defaults to 1, inside the 1 to 3 range given on getMode.
     */
    int mode = 1;

    // location / network screen
    boolean brightnessEnabled;
    boolean networkDisabled;
    boolean mobileDataEnabled;
    boolean locationShown;
    boolean wifiHintsOnly;
    boolean immersive;

    // ad-block settings, text zoom, user scripts
    boolean enabled;
    boolean zoomEnabled;
    boolean extraEnabled;
    boolean userScriptEnabled = true;

    // --- location permission (allow / block / ask) ---

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Ask is the state where neither flag is set: with silent false and muted false this returns
     * true, and setting either flag makes it false.
     */
    public boolean isLocationAsk() {
        return !silent && !muted;
    }

    public boolean isLocationBlocked() {
        return isMuted();
    }

    public boolean isLocationAllowed() {
        return isSilent();
    }

    /**
     * Web storage has no field of its own; it follows the location allow flag.
     */
    public boolean isWebStorageAllowed() {
        return isSilent();
    }

    /**
     * Automatic web storage is the location ask state, so both change together.
     */
    public boolean isWebStorageAuto() {
        return isLocationAsk();
    }

    // --- app location access ---

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    /**
     * Writes the app location-access flag, not silent, so isLocationAllowed does not change after
     * this call.
     */
    public void setLocationAllowed(boolean allowed) {
        setLocationEnabled(allowed);
    }

    /**
     * Reads the app location-access flag, which is separate from the allow/block/ask state.
     */
    public boolean isGeolocationEnabled() {
        return isLocationEnabled();
    }

    // --- JavaScript ---

    public boolean isJavaScriptEnabled() {
        return javaScriptEnabled;
    }

    public void setJavaScriptEnabled(boolean javaScriptEnabled) {
        this.javaScriptEnabled = javaScriptEnabled;
    }

    /**
     * Both this and isGlobalEnabled read the JavaScript switch; setGlobalEnabled writes it.
     */
    public boolean isJsAllowed() {
        return isJavaScriptEnabled();
    }

    public boolean isGlobalEnabled() {
        return isJavaScriptEnabled();
    }

    public void setGlobalEnabled(boolean enabled) {
        setJavaScriptEnabled(enabled);
    }

    // --- images ---

    public boolean isImageAllowed() {
        return imageAllowed;
    }

    public void setImageAllowed(boolean imageAllowed) {
        this.imageAllowed = imageAllowed;
    }

    /**
     * Reads the images switch, as do isReaderAutomatic and isImageModeEnabled.
     */
    public boolean isLoadImagesEnabled() {
        return isImageAllowed();
    }

    /**
     * Returns the images switch, so turning images off also makes this false.
     */
    public boolean isReaderAutomatic() {
        return isImageAllowed();
    }

    // --- load mode ---

    public boolean isLoadAsk() {
        return loadAsk;
    }

    public void setLoadAsk(boolean loadAsk) {
        this.loadAsk = loadAsk;
    }

    /**
     * Strict mode and isImageEnabled both read the load-ask flag, not the images switch.
     */
    public boolean isStrictMode() {
        return isLoadAsk();
    }

    public void setStrictMode(boolean strict) {
        setLoadAsk(strict);
    }

    /**
     * Reads loadAsk; the images switch is read by isImageAllowed.
     */
    public boolean isImageEnabled() {
        return isLoadAsk();
    }

    // --- pop-up mode ---

    public boolean isPopupAsk() {
        return popupAsk;
    }

    public void setPopupAsk(boolean popupAsk) {
        this.popupAsk = popupAsk;
    }

    // --- DOM storage mode: 1 allow, 2 block, 3 ask ---

    public int getDomStorageMode() {
        return domStorageMode;
    }

    public void setDomStorageMode(int domStorageMode) {
        this.domStorageMode = domStorageMode;
    }

    /**
     * Returns the DOM storage mode under another name; 1 allow, 2 block, 3 ask.
     */
    public int getAllowlistMode() {
        return getDomStorageMode();
    }

    // --- secondary mode: 1 / 2 / 3 ---

    public int getSecondaryMode() {
        return secondaryMode;
    }

    public void setSecondaryMode(int secondaryMode) {
        this.secondaryMode = secondaryMode;
    }

    /**
     * The blocklist mode and setGlobalMode both go through the secondary mode field.
     */
    public int getBlocklistMode() {
        return getSecondaryMode();
    }

    public void setGlobalMode(int mode) {
        setSecondaryMode(mode);
    }

    // --- plug-ins ---

    public boolean isPluginEnabled() {
        return pluginEnabled;
    }

    public void setPluginEnabled(boolean pluginEnabled) {
        this.pluginEnabled = pluginEnabled;
    }

    /**
     * Reads the plug-in switch, so enabling plug-ins makes this return true.
     */
    public boolean hasCustomSettings() {
        return isPluginEnabled();
    }

    // --- ad block, cookies ---

    public boolean isAdBlockEnabled() {
        return adBlockEnabled;
    }

    public boolean isCookieEnabled() {
        return cookieEnabled;
    }

    public void setCookieEnabled(boolean cookieEnabled) {
        this.cookieEnabled = cookieEnabled;
    }

    public boolean isCookieAllowed() {
        return isCookieEnabled();
    }

    public boolean isThirdPartyCookieEnabled() {
        return thirdPartyCookieEnabled;
    }

    // --- notifications ---

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public boolean isPreviewShown() {
        return previewShown;
    }

    public void setPreviewShown(boolean previewShown) {
        this.previewShown = previewShown;
    }

    /**
     * Reads previewShown, so hiding previews makes this return false.
     */
    public boolean isNotificationGranted() {
        return isPreviewShown();
    }

    // --- background playback ---

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Inverse of hidden: with the default hidden false this returns true.
     */
    public boolean isBackgroundEnabled() {
        return !isHidden();
    }

    // --- web client ---

    public boolean isMultipleWindowsEnabled() {
        return multipleWindowsEnabled;
    }

    public boolean isSavePasswordEnabled() {
        return savePasswordEnabled;
    }

    public boolean isSafeBrowsingDisabled() {
        return safeBrowsingDisabled;
    }

    public boolean isFileDragEnabled() {
        return fileDragEnabled;
    }

    public boolean isImageDragEnabled() {
        return imageDragEnabled;
    }

    public boolean isTextSelectionEnabled() {
        return textSelectionEnabled;
    }

    public boolean isPartLayoutEnabled() {
        return partLayoutEnabled;
    }

    /** The settings' "Enable WebView debugging" row. */
    public boolean isDebuggingEnabled() {
        return debug;
    }

    /**
     * Has no setter here, so outside this package it keeps its default false.
     */
    public boolean isDesktopMode() {
        return desktopMode;
    }

    /** The menu's cell 8 (Cookies): the global cookie switch. */
    public boolean isNightMode() {
        return cookieEnabled;
    }

    // --- browser menu ---

    /** The menu's "Ad blocking" item: the store's ad-block switch. */
    public boolean isDownloadEnabled() {
        return adBlockEnabled;
    }

    /** The menu's cell 27 (user scripts): the scripts' switch. */
    public boolean isNoTraceEnabled() {
        return userScriptEnabled;
    }

    /** The menu's cell 28 (Images): the global images switch. */
    public boolean isImageModeEnabled() {
        return imageAllowed;
    }

    /**
     * Getter only; stays false unless code in this package sets the field.
     */
    public boolean isAutoImagesEnabled() {
        return autoImagesEnabled;
    }

    // --- app options ---

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public boolean isCompact() {
        return compact;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setRegion(boolean region) {
        this.region = region;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setBeta(boolean beta) {
        this.beta = beta;
    }

    /** 1 to 3. */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // --- location / network screen ---

    public boolean isBrightnessEnabled() {
        return brightnessEnabled;
    }

    public void setBrightnessEnabled(boolean brightnessEnabled) {
        this.brightnessEnabled = brightnessEnabled;
    }

    public void setNetworkDisabled(boolean networkDisabled) {
        this.networkDisabled = networkDisabled;
    }

    public boolean isMobileDataEnabled() {
        return mobileDataEnabled;
    }

    public void setMobileDataEnabled(boolean mobileDataEnabled) {
        this.mobileDataEnabled = mobileDataEnabled;
    }

    public boolean isLocationShown() {
        return locationShown;
    }

    public void setLocationShown(boolean locationShown) {
        this.locationShown = locationShown;
    }

    public boolean isWifiHintsOnly() {
        return wifiHintsOnly;
    }

    public void setWifiHintsOnly(boolean wifiHintsOnly) {
        this.wifiHintsOnly = wifiHintsOnly;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    // --- ad-block settings row, text zoom switch, user scripts ---

    public boolean isEnabled() {
        // Reads the ad-block row switch, not adBlockEnabled, which isAdBlockEnabled returns.
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Getter only; false unless set by code in this package.
     */
    public boolean isExtraEnabled() {
        return extraEnabled;
    }

    /**
     * Also returned by isNoTraceEnabled, so both follow setUserScriptEnabled.
     */
    public boolean isUserScriptEnabled() {
        return userScriptEnabled;
    }

    public void setUserScriptEnabled(boolean userScriptEnabled) {
        this.userScriptEnabled = userScriptEnabled;
    }
}
