/*
 * Dagger-style factory that builds a SiteListViewModel from a repository provider and a
 * settings-store provider.
 */
package app.filter.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.browser.data.prefs.SettingsStore;
import app.core.data.site.store.ItemRepository;

public final class SiteListViewModelFactory implements Factory<SiteListViewModel> {
  public final Provider<ItemRepository> settingsRepoProvider;
  public final Provider<SettingsStore> prefsProvider;

  public SiteListViewModelFactory(Provider<ItemRepository> settingsRepoProvider, Provider<SettingsStore> prefsProvider) {
    this.settingsRepoProvider = settingsRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SiteListViewModel get() {
    // Each call builds a new view model, pulling both dependencies from their providers at that
    // moment.
    return newInstance(settingsRepoProvider.get(), prefsProvider.get());
  }

  /**
   * Static creator that only wraps the two providers in a new factory.
   */
  public static SiteListViewModelFactory create(Provider<ItemRepository> settingsRepoProvider, Provider<SettingsStore> prefsProvider) {
    return new SiteListViewModelFactory(settingsRepoProvider, prefsProvider);
  }

  /**
   * Direct construction path, bypassing the providers.
   */
  public static SiteListViewModel newInstance(ItemRepository settingsRepo, SettingsStore prefs) {
    return new SiteListViewModel(settingsRepo, prefs);
  }
}
