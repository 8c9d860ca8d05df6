/*
 * Holds the global on/off flag from SettingsStore and per-key overrides from ItemRepository for
 * ToggleListFragment. loadEntries keeps only active rules whose two values agree, splits them into
 * enabled and disabled keys and caches them in currentEntries. Item edits go through that cache
 * first and reach the repository only when the cache accepts them. The same object is then posted
 * again.
 */
package app.filter.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.filter.ui.model.EntryGroupSet;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.core.data.site.DomainRule;
import app.core.data.site.DomainRule;
import app.core.data.site.store.ItemRepository;

import java.util.ArrayList;
import java.util.List;

import mark.via.common.rx.AutoDisposeViewModel;

public class ToggleListViewModel extends AutoDisposeViewModel {
    public final ItemRepository repository;
    public final SettingsStore settings;

    /**
     * Null until loadEntries runs; setItemState and removeItem do nothing before then.
     */
    public EntryGroupSet currentEntries = null;

    public final MutableLiveData<Boolean> stateLiveData = new MutableLiveData<>();
    public final MutableLiveData<EntryGroupSet> entriesLiveData = new MutableLiveData<>(null);

    public ToggleListViewModel(ItemRepository repository, SettingsStore settings) {
        this.repository = repository;
        this.settings = settings;
    }

    public LiveData<Boolean> getState() {
        return stateLiveData;
    }

    public boolean isItemEnabled(String key) {
        // A key's state falls back to the global flag before entries are loaded.
        return currentEntries == null ? isGlobalEnabled() : currentEntries.isEnabled(key, isGlobalEnabled());
    }

    public boolean isGlobalEnabled() {
        // Read from settings on each call, not from stateLiveData.
        return settings.getLocation().isPluginEnabled();
    }

    public EntryGroupSet getEntries() {
        return currentEntries;
    }

    public LiveData<EntryGroupSet> getEntriesLiveData() {
        return entriesLiveData;
    }

    public void loadEntries() {
        stateLiveData.setValue(isGlobalEnabled());
        final List<String> allowedkeys = new ArrayList<>();
        final List<String> deniedKeys = new ArrayList<>();
        for (final String key : repository.getKeys()) {
            final DomainRule rule = repository.getRule(key);
            // A rule is listed only when getValue(true) equals getValue(false). If both are true
            // the key goes to the allowed list; if both are false it goes to the denied list.
            if (rule != null && rule.isActive() && rule.getValue(true) == rule.getValue(false)) {
                if (rule.getValue(false) == true) {
                    allowedkeys.add(key);
                } else {
                    deniedKeys.add(key);
                }
            }
        }
        // The constructor takes the disabled keys first and the enabled keys second.
        currentEntries = new EntryGroupSet(deniedKeys, allowedkeys);
        entriesLiveData.setValue(currentEntries);
    }

    public void setGlobalState(boolean state) {
        // 更新模式
        final LocationSettings loc = settings.getLocation();
        loc.setPluginEnabled(state);
        settings.saveLocation(loc);
        // Posts the value just written instead of reading settings again.
        stateLiveData.setValue(state);
    }

    public void setItemState(String entry, boolean state) {
        // The repository entry is written only when updateState accepts the change. Posting the
        // same object again still notifies observers.
        if (currentEntries != null && currentEntries.updateState(entry, state)) {
            final DomainRule item = repository.getEntry(entry);
            item.setOverridden(true);
            item.setState(state);
            repository.saveEntry(entry, item);
            entriesLiveData.setValue(currentEntries);
        }
    }

    public void removeItem(String entry) {
        if (currentEntries != null && currentEntries.remove(entry)) {
            // Observers are notified before the stored entry is reset. An entry back at defaults
            // is removed; otherwise it is saved.
            entriesLiveData.setValue(currentEntries);
            final DomainRule item = repository.getEntry(entry);
            item.reset();
            if (item.isDefault()) {
                repository.removeEntry(entry);
            } else {
                repository.saveEntry(entry, item);
            }
        }
    }
}
