/*
 * Holds the state behind the three-state site screen: a global mode derived from the strict-mode
 * setting, and the sites grouped by their stored load mode. `sitesByMode` is null until loadSites
 * runs, and setSiteMode and removeSite do nothing before then. Mutations normalize the site key,
 * update the in-memory DomainFilterState, persist the matching DomainRule and republish the groups
 * through LiveData.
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

public class SiteTriStateViewModel extends AutoDisposeViewModel {
  public final ItemRepository settingsRepo;
  public final SettingsStore prefs;
  public final MutableLiveData<Integer> modeLive = new MutableLiveData<>();
  public final MutableLiveData<DomainFilterState> sitesLive = new MutableLiveData<>();
  public DomainFilterState sitesByMode = null;

  public SiteTriStateViewModel(ItemRepository settingsRepo, SettingsStore prefs) {
    this.settingsRepo = settingsRepo;
    this.prefs = prefs;
  }

  public int getMode() {
    // Lazily fills the mode from settings on first read, so the unboxing below does not see null.
    if (modeLive.getValue() == null) {
      refreshMode();
    }

    return modeLive.getValue();
  }

  public LiveData<Integer> getModeLive() {
    return modeLive;
  }

  public int getSiteMode(String site) {
    if (site == null) {
      return getMode();
    }

    // Returns the site's stored mode, falling back to the global mode when the site has none.
    return sitesByMode.getMode(site, getMode());
  }

  public DomainFilterState getSitesByMode() {
    return sitesByMode;
  }

  public MutableLiveData<DomainFilterState> getSitesLive() {
    return sitesLive;
  }

  public void loadSites() {
    refreshMode();

    List<String> deeps = new ArrayList<>();
    List<String> blocks = new ArrayList<>();
    List<String> disables = new ArrayList<>();

    for (String s : settingsRepo.keys()) {
      DomainRule ac = settingsRepo.get(s);
      // Rules that are missing, inactive or have mode 0 are left out of every group.
      int mode = ac == null ? 0 : ac.getLoadMode();
      if (ac == null || !ac.isActive() || mode == 0) {
        continue;
      }

      if (mode == 3) {
        blocks.add(s);
      } else if (mode == 2) {
        disables.add(s);
      } else {
        deeps.add(s);
      }
    }

    // Rebuilt from scratch on each load, so entries deleted elsewhere disappear from the list.
    sitesByMode = new DomainFilterState();
    sitesByMode.addAll(deeps, 1);
    sitesByMode.addAll(disables, 2);
    sitesByMode.addAll(blocks, 3);

    sitesLive.setValue(sitesByMode);
  }

  public void setGlobalMode(int mode) {
    // save setting
    LocationSettings setting = prefs.getSettings();
    // Only mode 3 turns strict mode on; any other value turns it off.
    setting.setStrictMode(mode == 3);
    prefs.saveSettings(setting);

    // Republishes the value read back from settings, so observers see what was actually stored.
    refreshMode();
  }

  public void removeSite(String site) {
    // The normalized key is used for both the in-memory lookup and the repository record.
    String domain = KeyNormalizer.normalize(site);

    if (sitesByMode != null && sitesByMode.remove(domain)) {
      sitesLive.setValue(sitesByMode);

      DomainRule entry = settingsRepo.edit(domain);
      // Resets only the load mode. The record is deleted if nothing else is left, otherwise its
      // other fields are kept.
      entry.setModeValue(0);
      if (entry.isEmpty()) {
        settingsRepo.remove(domain);
      } else {
        settingsRepo.put(domain, entry);
      }
    }
  }

  public void setSiteMode(String site, int mode) {
    String domain = KeyNormalizer.normalize(site);

    // Persists only when the in-memory state accepted the change; otherwise nothing is saved or
    // published.
    if (sitesByMode == null || !sitesByMode.setMode(domain, mode)) {
      return;
    }

    DomainRule ac = settingsRepo.edit(domain);
    ac.setActive(true);
    ac.setLoadMode(mode);
    settingsRepo.put(domain, ac);

    sitesLive.setValue(sitesByMode);
  }

  public final void refreshMode() {
    // 3 when strict mode is on, otherwise 2
    int mode = prefs.getSettings().isStrictMode() ? 3 : 2;
    modeLive.setValue(mode);
  }
}
