/*
 * Holds the global mode and the grouped per-key overrides shown by ChatFilterFragment. The global
 * mode is read from and written to the location settings in SettingsStore and published through
 * modeData. loadFilters scans every key in ItemRepository and sorts the rules with a nonzero mode
 * into three groups, kept in filter and published through filterData. setItemMode and removeItem
 * update filter and the repository together, then republish the same filter object.
 */
package app.filter.ui;

import androidx.lifecycle.MutableLiveData;

import app.core.filter.ui.state.DomainFilterState;
import app.browser.ui.settings.model.KeyNormalizer;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.core.data.site.DomainRule;
import app.core.data.site.DomainRule;
import app.core.data.site.store.ItemRepository;

import java.util.ArrayList;
import java.util.List;

import mark.via.common.rx.AutoDisposeViewModel;

public class ChatFilterViewModel extends AutoDisposeViewModel {

    public final ItemRepository repository;
    public final SettingsStore settings;
    /**
     * Has no initial value; getMode fills it from the settings on first use.
     */
    public final MutableLiveData<Integer> modeData = new MutableLiveData<>();
    public final MutableLiveData<DomainFilterState> filterData = new MutableLiveData<>(null);

    /**
     * Null until loadFilters runs; getItemMode, setItemMode and removeItem all handle null.
     */
    public DomainFilterState filter = null;

    public ChatFilterViewModel(ItemRepository repository, SettingsStore settings) {
        this.repository = repository;
        this.settings = settings;
    }

    /**
     * The unboxing in the return relies on refreshMode having set a value.
     */
    public int getMode() {
        if (modeData.getValue() == null) {
            refreshMode();
        }
        return modeData.getValue();
    }

    public MutableLiveData<Integer> getModeData() {
        return modeData;
    }

    public DomainFilterState getFilter() {
        return filter;
    }

    public MutableLiveData<DomainFilterState> getFilterData() {
        return filterData;
    }

    public int getItemMode(String key) {
        if (filter == null) {
            return getMode();
        }
        return filter.getMode(key, getMode());
    }

    public void loadFilters() {
        refreshMode();
        List<String> enableKeys = new ArrayList<>();
        List<String> enforceKeys = new ArrayList<>();
        List<String> disableKeys = new ArrayList<>();
        for (String key : repository.getKeys()) {
            DomainRule entry = repository.getRule(key);
            // A missing rule counts as mode 0. Rules that are not allowed or have mode 0 join no
            // group.
            int mode = entry == null ? 0 : entry.getDomStorageMode();
            if (entry != null && entry.isAllowed() && mode != 0) {
                // Rule mode 3 goes to group 3, mode 2 to group 2, and any other nonzero mode to
                // group 1.
                if (mode == 3) {
                    enforceKeys.add(key);
                } else if (mode == 2) {
                    disableKeys.add(key);
                } else {
                    enableKeys.add(key);
                }
            }
        }

        filter = new DomainFilterState();
        filter.setKeys(enableKeys, 1);
        filter.setKeys(disableKeys, 2);
        filter.setKeys(enforceKeys, 3);

        filterData.setValue(filter);
    }

    public void setItemMode(String key, int mode) {
        // Normalized first, so the filter check and the repository lookup use the same form of the
        // key.
        key = KeyNormalizer.normalize(key);
        // When canSet refuses, nothing is written and nothing is published.
        if (filter == null || !filter.canSet(key, mode)) {
            return;
        }

        DomainRule entry = repository.getItem(key);
        entry.setActive(true);
        entry.setDomStorageMode(mode);
        repository.saveItem(key, entry);
        // setValue with the same object still notifies the observers, which is how the fragment
        // sees the change.
        filterData.setValue(filter);
    }

    public void removeItem(String key) {
        key = KeyNormalizer.normalize(key);
        if (filter == null || !filter.remove(key)) {
            return;
        }
        // The filter is published before the repository write. Clearing the mode can leave the
        // rule in its default state, in which case the entry is deleted rather than saved.
        filterData.setValue(filter);
        DomainRule entry = repository.getItem(key);
        entry.setDomStorageMode(0);
        if (entry.isDefault()) {
            repository.removeItem(key);
        } else {
            repository.saveItem(key, entry);
        }
    }

    /**
     * Saves the mode, then re-reads it through refreshMode, so modeData holds the stored value.
     */
    public void setMode(int mode) {
        LocationSettings entry = settings.getLocationSettings();
        entry.setDomStorageMode(mode);
        settings.saveLocationSettings(entry);
        refreshMode();
    }

    public final void refreshMode() {
        LocationSettings entry = settings.getLocationSettings();
        modeData.setValue(entry.getDomStorageMode());
    }

}
