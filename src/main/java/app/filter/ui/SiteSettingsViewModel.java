/*
 * Holds the state behind SiteSettingsFragment. The global mode is published as Integer LiveData
 * derived from the popup-ask flag of the stored site settings: 3 when the flag is set, 2 when it
 * is not. The per-site rules are a DomainFilterState published through sitesData. loadSites reads
 * every domain in the ItemRepository and groups the enabled rules with a non-zero site mode.
 * setSiteMode and clearSite change the in-memory state first, and only when it reports a change do
 * they write the DomainRule back to the store and publish the same state object again.
 */
package app.filter.ui;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.core.data.site.DomainRule;
import app.core.data.site.DomainRule;
import app.core.data.site.store.ItemRepository;
import app.core.filter.ui.state.DomainFilterState;
import app.browser.ui.settings.model.KeyNormalizer;

import java.util.ArrayList;
import java.util.List;

import mark.via.common.rx.AutoDisposeViewModel;

public class SiteSettingsViewModel extends AutoDisposeViewModel {
    public final ItemRepository store;
    public final SettingsStore prefs;

    public final MutableLiveData<Integer> modeData = new MutableLiveData<>();
    public final MutableLiveData<DomainFilterState> sitesData = new MutableLiveData<>();
    /**
     * Null until loadSites runs, and setSiteMode and clearSite do nothing while it is null.
     */
    public DomainFilterState siteRules = null;

    public SiteSettingsViewModel(ItemRepository store, SettingsStore prefs) {
        this.store = store;
        this.prefs = prefs;
    }

    public void setSiteMode(String domain, int mode) {
        // The same normalized key is used for the in-memory state and for the store record.
        domain = KeyNormalizer.normalize(domain);
        // The store is written only when setMode reports a change; the rule is then enabled and
        // given the new mode.
        if (siteRules != null && siteRules.setMode(domain, mode)) {
            DomainRule item = store.getOrCreate(domain);
            item.setEnabled(true);
            item.setSiteMode(mode);
            store.put(domain, item);
            // The same object is set again, and setValue still notifies the observers, which
            // rebuild from it.
            sitesData.setValue(siteRules);
        }
    }

    public int modeFor(String domain) {
        if (domain == null) {
            return currentMode();
        }
        // A domain with no rule of its own reports the global mode.
        return siteRules.getMode(domain, currentMode());
    }

    /**
     * If nothing has been published yet, the stored flag is read first; the result is then
     * unboxed.
     */
    public int currentMode() {
        if (modeData.getValue() == null) {
            updateMode();
        }
        return modeData.getValue();
    }

    public LiveData<Integer> getModeData() {
        return modeData;
    }

    public DomainFilterState getRules() {
        return siteRules;
    }

    public MutableLiveData<DomainFilterState> getSitesData() {
        return sitesData;
    }

    /**
     * The global mode is refreshed first so that both values are current when the fragment
     * rebuilds.
     */
    public void loadSites() {
        updateMode();
        List<String> mode1 = new ArrayList<>();
        List<String> mode2 = new ArrayList<>();
        List<String> mode3 = new ArrayList<>();
        DomainRule rule;
        for (String domain : store.getDomains()) {
            rule = store.find(domain);
            // A missing rule is treated as mode 0.
            int mode = rule == null ? 0 : rule.getSiteMode();
            // Disabled rules and mode 0 are skipped. Any other mode besides 2 or 3 is grouped with
            // mode 1, so a rule with mode 5 would appear as a mode 1 site.
            if (rule != null && rule.isEnabled() && mode != 0) {
                if (mode == 3) {
                    mode3.add(domain);
                } else if (mode == 2) {
                    mode2.add(domain);
                } else {
                    mode1.add(domain);
                }
            }
        }
        // A fresh state is built on every load, so the in-memory state always mirrors what the
        // store currently holds.
        siteRules = new DomainFilterState();
        siteRules.addAll(mode1, 1);
        siteRules.addAll(mode2, 2);
        siteRules.addAll(mode3, 3);
        sitesData.setValue(siteRules);
    }

    public void clearSite(String domain) {
        domain = KeyNormalizer.normalize(domain);
        // Only acts if the domain was present in the in-memory state.
        if (siteRules != null && siteRules.remove(domain)) {
            sitesData.setValue(siteRules);
            DomainRule item = store.getOrCreate(domain);
            // Only the site mode is reset. The record is deleted when nothing else remains in it;
            // otherwise it is written back so its other fields survive.
            item.setRawSiteMode(0);
            if (item.isEmpty()) {
                store.remove(domain);
            } else {
                store.put(domain, item);
            }
        }
    }

    /**
     * Only mode 3 sets the flag and every other value clears it; updateMode then publishes 3 or 2
     * from the saved flag.
     */
    public void setMode(int mode) {
        LocationSettings settings = prefs.getSiteSettings();
        settings.setPopupAsk(mode == 3);
        prefs.saveSiteSettings(settings);
        updateMode();
    }

    public final void updateMode() {
        LocationSettings settings = prefs.getSiteSettings();
        int mode = settings.isPopupAsk() ? 3 : 2;
        modeData.setValue(mode);
    }
}
