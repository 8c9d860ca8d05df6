/*
 * Holds the state behind the site list screen: a global enabled flag read from the settings store,
 * and the sites from the item repository whose allowed value is fixed. Each mutation updates the
 * in-memory EntryGroupSet, writes the matching DomainRule to the repository, then republishes
 * through LiveData. `currentSites` stays null until loadSites runs, and until then setSiteAllowed
 * and removeSite do nothing.
 */
package app.filter.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.filter.ui.model.EntryGroupSet;
import app.browser.data.prefs.AppConfig;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.core.data.site.DomainRule;
import app.core.data.site.DomainRule;
import app.core.data.site.store.ItemRepository;

import java.util.ArrayList;
import java.util.List;

import mark.via.common.rx.AutoDisposeViewModel;

public class SiteListViewModel extends AutoDisposeViewModel {
  public final ItemRepository settingsRepo;
  public final SettingsStore prefs;
  public final MutableLiveData<Boolean> enabledLive = new MutableLiveData<>();
  public final MutableLiveData<EntryGroupSet> sitesLive = new MutableLiveData<>(null);
  /**
   * In-memory copy of the last loaded groups. It is mutated in place and republished, so observers
   * receive the same instance each time.
   */
  public EntryGroupSet currentSites = null;

  public SiteListViewModel(ItemRepository settingsRepo, SettingsStore prefs) {
    this.settingsRepo = settingsRepo;
    this.prefs = prefs;
  }

  public boolean isEnabled() {
    return prefs.getSettings().isGlobalEnabled();
  }

  public LiveData<Boolean> getEnabledLive() {
    return enabledLive;
  }

  public LiveData<EntryGroupSet> getSitesLive() {
    return sitesLive;
  }

  public boolean isSiteAllowed(String site) {
    // Before loading, every site is reported as following the global flag.
    if (currentSites == null) {
      return isEnabled();
    }

    return currentSites.isAllowed(site, isEnabled());
  }

  public void loadSites() {
    enabledLive.setValue(isEnabled());

    List<String> allows = new ArrayList<>();
    List<String> disables = new ArrayList<>();

    // only active entries whose value does not depend on the default
    for (String s : settingsRepo.keys()) {
      DomainRule ac = settingsRepo.get(s);
      if (ac == null || !ac.isActive()) {
        continue;
      }

      // Probes the rule with both defaults. For example, a rule that returns true for both goes to
      // allows, while one that echoes its default is skipped.
      boolean allow = ac.isAllowed(true);
      if (allow != ac.isAllowed(false)) {
        continue;
      }

      if (allow) {
        allows.add(s);
      } else {
        disables.add(s);
      }
    }

    // Argument order is disabled sites first, then allowed sites.
    currentSites = new EntryGroupSet(disables, allows);

    sitesLive.setValue(currentSites);
  }

  public void setEnabled(boolean enable) {
    // save setting
    LocationSettings setting = prefs.getSettings();
    setting.setGlobalEnabled(enable);
    prefs.saveSettings(setting);

    // Flags the shared app config as changed after the global flag has been saved.
    AppConfig.getInstance().setChanged(true);

    enabledLive.setValue(enable);
  }

  public void removeSite(String site) {
    // The repository is touched only when the in-memory set reports that it actually removed the
    // site.
    if (currentSites != null && currentSites.remove(site)) {
      sitesLive.setValue(currentSites);

      DomainRule entry = settingsRepo.edit(site);
      // Clears only the allowed value. The record is deleted when nothing else is left in it,
      // otherwise it is saved with its other fields kept.
      entry.clearAllowed();
      if (entry.isEmpty()) {
        settingsRepo.remove(site);
      } else {
        settingsRepo.put(site, entry);
      }
    }
  }

  public void setSiteAllowed(String site, boolean allow) {
    // A false result from setAllowed leaves the repository untouched and publishes nothing.
    if (currentSites == null || !currentSites.setAllowed(site, allow)) {
      return;
    }

    DomainRule ac = settingsRepo.edit(site);
    ac.setActive(true);
    ac.setAllowed(allow);
    settingsRepo.put(site, ac);

    // Republished after persisting, so observers rebuild from data that has already been saved.
    sitesLive.setValue(currentSites);
  }

  public EntryGroupSet getSiteList() {
    return currentSites;
  }
}
