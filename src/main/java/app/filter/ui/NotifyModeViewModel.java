/*
 * Holds the global notification flags and the per-key silent overrides for NotifyModeFragment. The
 * flags come from the location settings in SettingsStore and are published through configData.
 * loadSettings splits allowed rules that have a notify setting into notify and silent keys, kept
 * in filter and published through filterData. setItemFlag and removeItem update filter and the
 * repository together, then republish the same filter object.
 */
package app.filter.ui;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import app.filter.ui.model.EntryGroupSet;
import app.browser.ui.settings.model.KeyNormalizer;
import app.browser.data.prefs.AppConfig;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.core.data.site.DomainRule;
import app.core.data.site.DomainRule;
import app.core.data.site.store.ItemRepository;

import java.util.ArrayList;
import java.util.List;

import mark.via.common.rx.AutoDisposeViewModel;

public class NotifyModeViewModel extends AutoDisposeViewModel {

    public final ItemRepository repository;
    public final SettingsStore settings;
    /**
     * Starts empty; loadSettings or isSilent fills it.
     */
    public final MutableLiveData<LocationSettings> configData = new MutableLiveData<>();
    public final MutableLiveData<EntryGroupSet> filterData = new MutableLiveData<>(null);

    /**
     * Null until loadSettings runs; isItemSilent, setItemFlag and removeItem all handle null.
     */
    public EntryGroupSet filter = null;

    public NotifyModeViewModel(ItemRepository repository, SettingsStore settings) {
        this.repository = repository;
        this.settings = settings;
    }

    public EntryGroupSet getFilter() {
        return filter;
    }

    public LiveData<EntryGroupSet> getFilterData() {
        return filterData;
    }

    public LocationSettings getSettings() {
        return configData.getValue();
    }

    public LiveData<LocationSettings> getSettingsData() {
        return configData;
    }

    /**
     * When nothing has been published yet, the settings are read and published here, so calling
     * isSilent can itself trigger the settings observer.
     */
    public boolean isSilent() {
        LocationSettings config = getSettings();
        if (config == null) {
            config = settings.getLocationSettings();
            configData.setValue(config);
        }
        return config.isSilent();
    }

    public boolean isItemSilent(String key) {
        if (filter == null) {
            return isSilent();
        }
        // The key's own flag, or the global flag passed as the fallback.
        return filter.isSilentFor(key, isSilent());
    }

    public void loadSettings() {
        LocationSettings entry = settings.getLocationSettings();
        configData.setValue(entry);

        List<String> silentKeys = new ArrayList<>();
        List<String> notifyKeys = new ArrayList<>();
        for (String key : repository.getKeys()) {
            DomainRule ps = repository.getRule(key);
            // Only allowed rules with a notify setting are grouped; the others are left out of
            // both lists.
            if (ps != null && ps.isAllowed() && ps.hasNotify()) {
                if (ps.isSilent(false)) {
                    silentKeys.add(key);
                } else {
                    notifyKeys.add(key);
                }
            }
        }

        // The constructor takes the notify keys first and the silent keys second.
        filter = new EntryGroupSet(notifyKeys, silentKeys);
        filterData.setValue(filter);
    }

    public void setItemFlag(String key, boolean silent) {
        key = KeyNormalizer.normalize(key);
        // When canSet refuses, nothing is written and nothing is published.
        if (filter == null || !filter.canSet(key, silent)) {
            return;
        }

        DomainRule entry = repository.getItem(key);
        entry.setActive(true);
        entry.setSilent(silent);
        repository.saveItem(key, entry);
        filterData.setValue(filter);
    }

    public void removeItem(String key) {
        key = KeyNormalizer.normalize(key);
        if (filter == null || !filter.remove(key)) {
            return;
        }

        // The filter is published before the repository write. After reset, a rule in its default
        // state is deleted rather than saved.
        filterData.setValue(filter);
        DomainRule entry = repository.getItem(key);
        entry.reset();
        if (entry.isDefault()) {
            repository.removeItem(key);
        } else {
            repository.saveItem(key, entry);
        }
    }

    /**
     * Writes both flags to a fresh copy of the settings, saves it, marks AppConfig changed, and
     * publishes that same object.
     */
    public void saveSettings(boolean silent, boolean muted) {
        LocationSettings config = settings.getLocationSettings();
        config.setSilent(silent);
        config.setMuted(muted);
        settings.saveLocationSettings(config);
        AppConfig.getInstance().markChanged(true);
        configData.setValue(config);
    }

}
