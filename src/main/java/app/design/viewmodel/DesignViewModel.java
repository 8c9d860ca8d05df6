/*
 * Keeps one in-memory copy of each design setting, loaded from SettingsStore when the view model
 * is created, and shares those copies with the design pages. Each apply method copies the given
 * info's value into the held copy, saves it, raises AppConfig's design-changed flag and emits
 * backgroundEvent; applyBackgroundDesign emits only when asked. resetDesigns writes reset values
 * for every setting and fires all four events. Observers react to the call itself rather than to
 * the value it carries, and LiveData delivers the event even when the value repeats.
 */
package app.design.viewmodel;

import timber.log.Timber;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.browser.design.info.BackgroundDesignInfo;
import app.browser.design.info.CustomDesignInfo;
import app.browser.design.info.FavoriteDesignInfo;
import app.browser.design.info.LogoDesignInfo;
import app.browser.design.info.ColorOptions;
import app.browser.data.prefs.SettingsStore;
import app.browser.data.prefs.AppConfig;
import app.browser.di.AppServices;

public class DesignViewModel extends ViewModel {

    public final MutableLiveData<Boolean> backgroundEvent = new MutableLiveData<>();
    public LiveData<Boolean> backgroundEventLiveData = backgroundEvent;
    public final MutableLiveData<Void> resetEvent = new MutableLiveData<>();
    public LiveData<Void> resetEventLiveData = resetEvent;
    public final MutableLiveData<Boolean> reloadEvent = new MutableLiveData<>();
    public LiveData<Boolean> reloadEventLiveData = reloadEvent;
    public final MutableLiveData<Boolean> saveEvent = new MutableLiveData<>();
    public LiveData<Boolean> saveEventLiveData = saveEvent;

    /**
     * Declared before the info fields because field initializers run in order and each of those
     * fields reads from this store.
     */
    public final SettingsStore designService = AppServices.getSettingsStore();
    public final FavoriteDesignInfo favoriteDesignInfo = designService.getFavoriteDesignInfo();
    public final LogoDesignInfo logoDesignInfo = designService.getLogoDesignInfo();
    public final ColorOptions searchBarDesignInfo = designService.getSearchBarDesignInfo();
    public final CustomDesignInfo customDesignInfo = designService.getCustomDesignInfo();
    public final BackgroundDesignInfo backgroundDesignInfo = designService.getBackgroundDesignInfo();

    public void postReloadEvent() {
        // Uses setValue, not postValue, so this and the other event methods must be called on the
        // main thread.
        reloadEvent.setValue(true);
    }

    public BackgroundDesignInfo getBackgroundDesignInfo() {
        return backgroundDesignInfo;
    }

    public CustomDesignInfo getCustomDesignInfo() {
        return customDesignInfo;
    }

    public FavoriteDesignInfo getFavoriteDesignInfo() {
        return favoriteDesignInfo;
    }

    public LogoDesignInfo getLogoDesignInfo() {
        return logoDesignInfo;
    }

    public ColorOptions getSearchBarDesignInfo() {
        return searchBarDesignInfo;
    }

    public void postBackgroundChanged() {
        backgroundEvent.setValue(true);
    }

    /**
     * Settings are written first, then the flags are raised, then the reload, background and save
     * events are sent, and the reset event comes last.
     */
    public void resetDesigns() {
        designService.setBackgroundStyle(null);
        designService.setBackgroundMode(0);

        /* 清除 Logo */
        logoDesignInfo.setValue(193766400);
        designService.saveLogoDesignInfo(logoDesignInfo);

        designService.saveFavoriteDesignInfo(favoriteDesignInfo);

        /* 清除搜索栏 */
        searchBarDesignInfo.setValue(2490468);
        designService.saveSearchBarDesignInfo(searchBarDesignInfo);

        designService.setBackgroundImagePath(null);
        designService.setBackgroundColor(-1);

        /* 清除大小 */
        favoriteDesignInfo.setValue(1638446);
        designService.saveFavoriteDesignInfo(favoriteDesignInfo);

        /* 清除自定义 */
        customDesignInfo.setValue(0);
        designService.saveCustomDesignInfo(customDesignInfo);

        /* 清除背景 */
        backgroundDesignInfo.setValue(0);
        designService.saveBackgroundDesignInfo(backgroundDesignInfo);

        designService.setIconStyle(null);

        AppConfig.getInstance().setDesignChanged(true).setLayoutChanged(true);

        reloadEvent.setValue(true);
        backgroundEvent.setValue(true);
        saveEvent.setValue(true);

        postResetEvent();
    }

    public void applyBackgroundDesign(BackgroundDesignInfo info, boolean notifyEvent) {
        // Copies the value rather than keeping info, so the held instance stays the one the pages
        // share; callers may pass that same instance, as the background editor does.
        backgroundDesignInfo.setValue(info.getValue());
        designService.saveBackgroundDesignInfo(backgroundDesignInfo);

        Timber.d("background design info: %s", backgroundDesignInfo);

        AppConfig.getInstance().setDesignChanged(true);

        // The background editor passes false for color and image changes, where it calls
        // postBackgroundChanged itself after postResetEvent, and passes true for opacity and theme
        // edits.
        if (notifyEvent) {
            backgroundEvent.setValue(true);
        }
    }

    public void applyCustomDesign(CustomDesignInfo info) {
        customDesignInfo.setValue(info.getValue());
        designService.saveCustomDesignInfo(customDesignInfo);

        Timber.d("custom design info: %s", customDesignInfo);

        AppConfig.getInstance().setDesignChanged(true);

        backgroundEvent.setValue(true);
    }

    /**
     * Unlike applyBackgroundDesign, this method and the logo, search bar and custom variants
     * always emit backgroundEvent.
     */
    public void applyFavoriteDesign(FavoriteDesignInfo info) {
        favoriteDesignInfo.setValue(info.getValue());
        designService.saveFavoriteDesignInfo(favoriteDesignInfo);

        Timber.d("favorite design info: %s", favoriteDesignInfo);

        AppConfig.getInstance().setDesignChanged(true);

        backgroundEvent.setValue(true);
    }

    public void applyLogoDesign(LogoDesignInfo info) {
        logoDesignInfo.setValue(info.getValue());
        designService.saveLogoDesignInfo(logoDesignInfo);

        Timber.d("logo design info: %s", logoDesignInfo);

        AppConfig.getInstance().setDesignChanged(true);

        backgroundEvent.setValue(true);
    }

    public void applySearchBarDesign(ColorOptions info) {
        searchBarDesignInfo.setValue(info.getValue());
        designService.saveSearchBarDesignInfo(searchBarDesignInfo);

        Timber.d("search bar design info: %s", searchBarDesignInfo);

        AppConfig.getInstance().setDesignChanged(true);

        backgroundEvent.setValue(true);
    }

    public void postResetEvent() {
        // The null value is the whole payload; observers learn only that a reset happened.
        resetEvent.setValue(null);
    }

    // The pages call these names for the members above.

    public void saveLogoOptions(LogoDesignInfo info) {
        applyLogoDesign(info);
    }

    public LogoDesignInfo getLogoOptions() {
        return getLogoDesignInfo();
    }

    public void saveColorOptions(ColorOptions info) {
        applySearchBarDesign(info);
    }

    public ColorOptions getColorOptions() {
        return getSearchBarDesignInfo();
    }

    public void saveTextOptions(CustomDesignInfo info) {
        applyCustomDesign(info);
    }

    public CustomDesignInfo getTextOptions() {
        return getCustomDesignInfo();
    }

    public void reset() {
        // An alias, so it fires every event that resetDesigns fires.
        resetDesigns();
    }

    public void reload() {
        postReloadEvent();
    }

    public void notifyChanged() {
        postBackgroundChanged();
    }
}
