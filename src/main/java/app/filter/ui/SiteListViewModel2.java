/*
 * Keeps the state behind SiteListFragment2: the global mode read from SettingsStore and per-key
 * groups read from ItemRepository. loadGroups sorts active rules with a nonzero secondary mode
 * into groups 1, 2 and 3 and caches them in currentGroups. Edits are checked against currentGroups
 * first and reach the repository only when it accepts them. The same state object is then posted
 * again so observers rebuild.
 */
package app.filter.ui;

import androidx.lifecycle.LiveData;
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

public class SiteListViewModel2 extends AutoDisposeViewModel {
    public final ItemRepository repository;
    public final SettingsStore settings;

    /**
     * Null until loadGroups runs; setItemMode and removeItem do nothing while it is null.
     */
    public DomainFilterState currentGroups = null;

    public final MutableLiveData<Integer> modeLiveData = new MutableLiveData<>();
    public final MutableLiveData<DomainFilterState> groupsLiveData = new MutableLiveData<>();

    public SiteListViewModel2(ItemRepository repository, SettingsStore settings) {
        this.repository = repository;
        this.settings = settings;
    }

    public int getModeFor(String key) {
        // Falls back to the global mode for a null key or before groups are loaded.
        return key == null || currentGroups == null ? getMode() : currentGroups.getModeOf(key, getMode());
    }

    public int getMode() {
        // Reads the mode from settings on first use; the Integer is unboxed on return.
        if (modeLiveData.getValue() == null) {
            refreshMode();
        }
        return modeLiveData.getValue();
    }

    public LiveData<Integer> getModeLiveData() {
        return modeLiveData;
    }

    public DomainFilterState getGroups() {
        return currentGroups;
    }

    public MutableLiveData<DomainFilterState> getGroupsLiveData() {
        return groupsLiveData;
    }

    public void loadGroups() {
        refreshMode();
        final List<String> allowedkeys = new ArrayList<>();
        final List<String> deniedKeys = new ArrayList<>();
        final List<String> exceededKeys = new ArrayList<>();
        for (final String key : repository.getKeys()) {
            final DomainRule rule = repository.getRule(key);
            // Missing rules, inactive rules and mode 0 are skipped. Mode 3 and mode 2 get their
            // own lists, and any other nonzero mode goes to the denied list, for example 1 or 5.
            final int mode = rule == null ? 0 : rule.getSecondaryMode();
            if (rule != null && rule.isActive() && mode != 0) {
                if (mode == 3) {
                    exceededKeys.add(key);
                } else if (mode == 2) {
                    allowedkeys.add(key);
                } else {
                    deniedKeys.add(key);
                }
            }
        }
        currentGroups = new DomainFilterState();
        currentGroups.addGroup(deniedKeys, 1);
        currentGroups.addGroup(allowedkeys, 2);
        currentGroups.addGroup(exceededKeys, 3);
        // A fresh state object replaces the cache on every load, and posting it notifies observers
        // even if the contents are unchanged.
        groupsLiveData.setValue(currentGroups);
    }

    public void setGlobalMode(int mode) {
        // 更新模式
        final LocationSettings loc = settings.getLocation();
        loc.setGlobalMode(mode);
        settings.saveLocation(loc);
        // Re-reads settings so modeLiveData shows the secondary mode the stored location now
        // reports.
        refreshMode();
    }

    public void setItemMode(String entry, int mode) {
        // The key is normalized before any check or write, and the normalized form is what gets
        // stored.
        entry = KeyNormalizer.normalize(entry);
        // The repository is written only when canSetMode on the cached state returns true. Posting
        // the same object again still notifies observers, because setValue always dispatches.
        if (currentGroups != null && currentGroups.canSetMode(entry, mode)) {
            final DomainRule item = repository.getEntry(entry);
            item.setOverridden(true);
            item.setSecondaryMode(mode);
            repository.saveEntry(entry, item);
            groupsLiveData.setValue(currentGroups);
        }
    }

    public void removeItem(String entry) {
        entry = KeyNormalizer.normalize(entry);
        if (currentGroups != null && currentGroups.remove(entry)) {
            // Observers are notified before the repository write. The entry's group is then
            // cleared; if that leaves it at defaults it is removed, otherwise it is saved.
            groupsLiveData.setValue(currentGroups);
            final DomainRule item = repository.getEntry(entry);
            item.setGroup(0);
            if (item.isDefault()) {
                repository.removeEntry(entry);
            } else {
                repository.saveEntry(entry, item);
            }
        }
    }

    public final void refreshMode() {
        final LocationSettings loc = settings.getLocation();
        modeLiveData.setValue(loc.getSecondaryMode());
    }
}
