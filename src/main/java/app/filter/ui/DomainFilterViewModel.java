/*
 * Holds the state for a list of domains by their image setting: a global enabled flag from the
 * location settings, and an EntryGroupSet of allowed and blocked domains built from customized
 * rules. loadRules must run first. Until then rules is null, updateDomainRule and removeRule do
 * nothing, and isDomainAllowed falls back to the global flag. Each change writes the repository or
 * settings at once and re-posts through LiveData, so callers must be on the main thread.
 */
package app.filter.ui;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import app.browser.data.prefs.AppConfig;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.core.data.site.DomainRule;
import app.core.data.site.DomainRule;
import app.core.data.site.store.ItemRepository;
import app.filter.ui.model.EntryGroupSet;

import java.util.ArrayList;
import java.util.List;

import mark.via.common.rx.AutoDisposeViewModel;

public class DomainFilterViewModel extends AutoDisposeViewModel {
    public final ItemRepository repository;
    public final SettingsStore settings;
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>();
    /**
     * Re-set with the same rules object after each change, so observers see the changed set.
     */
    public final MutableLiveData<EntryGroupSet> rulesLiveData = new MutableLiveData<>(null);
    public EntryGroupSet rules = null;

    public DomainFilterViewModel(ItemRepository repository, SettingsStore settings) {
        this.repository = repository;
        this.settings = settings;
    }

    /**
     * Writes only when rules.add reports a change. The entry is marked customized, its image value
     * is set, and it is saved.
     */
    public void updateDomainRule(String domain, boolean allowed) {
        if (rules == null) {
            return;
        }
        if (rules.add(domain, allowed)) {
            DomainRule entry = repository.getEntry(domain);
            entry.setCustomized(true);
            entry.setImageAllowed(allowed);
            repository.saveEntry(domain, entry);
            rulesLiveData.setValue(rules);
        }
    }

    public LiveData<Boolean> getEnabledLiveData() {
        return enabled;
    }

    public EntryGroupSet getRules() {
        return rules;
    }

    public LiveData<EntryGroupSet> getRulesLiveData() {
        return rulesLiveData;
    }

    public boolean isEnabled() {
        // A null value, before loadRules or setEnabled, counts as false.
        return enabled.getValue() != null && enabled.getValue();
    }

    public boolean isDomainAllowed(String domain) {
        return rules == null ? isEnabled() : rules.isAllowed(domain, isEnabled());
    }

    public void loadRules() {
        enabled.setValue(settings.getLocationSettings().isImageAllowed());
        List<String> allow = new ArrayList<>();
        List<String> block = new ArrayList<>();
        for (String domain : repository.getDomains()) {
            DomainRule rule = repository.getRule(domain);
            if (rule != null && rule.isCustomized()) {
                // Only domains whose value does not depend on the fallback are listed
                boolean actual = rule.isImageAllowed(true);
                boolean expected = rule.isImageAllowed(false);
                if (actual == expected) {
                    if (expected) {
                        allow.add(domain);
                    } else {
                        block.add(domain);
                    }
                }
            }
        }
        // The constructor takes block first, then allow.
        rules = new EntryGroupSet(block, allow);
        rulesLiveData.setValue(rules);
    }

    public void removeRule(String domain) {
        if (rules == null) {
            return;
        }
        if (rules.remove(domain)) {
            rulesLiveData.setValue(rules);
            // Clear the setting and drop the entry once nothing else is set
            DomainRule entry = repository.getEntry(domain);
            entry.clearImageSetting();
            if (entry.isEmpty()) {
                repository.removeEntry(domain);
            } else {
                repository.saveEntry(domain, entry);
            }
        }
    }

    /**
     * Writes the global image setting back, flags AppConfig that settings changed, and then
     * updates the LiveData.
     */
    public void setEnabled(boolean enabled) {
        LocationSettings settings = this.settings.getLocationSettings();
        settings.setImageAllowed(enabled);
        this.settings.setLocationSettings(settings);
        AppConfig.getInstance().setSettingsChanged(true);
        this.enabled.setValue(enabled);
    }
}
