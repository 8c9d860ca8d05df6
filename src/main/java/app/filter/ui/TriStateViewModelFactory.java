/*
 * Dagger-style factory that builds a SiteTriStateViewModel from a repository provider and a
 * settings-store provider.
 */
package app.filter.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.browser.data.prefs.SettingsStore;
import app.core.data.site.store.ItemRepository;

public final class TriStateViewModelFactory implements Factory<SiteTriStateViewModel> {
  public final Provider<ItemRepository> settingsRepoProvider;
  public final Provider<SettingsStore> prefsProvider;

  public TriStateViewModelFactory(Provider<ItemRepository> settingsRepoProvider, Provider<SettingsStore> prefsProvider) {
    this.settingsRepoProvider = settingsRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SiteTriStateViewModel get() {
    // Each call builds a new view model, resolving both providers at that moment.
    return newInstance(settingsRepoProvider.get(), prefsProvider.get());
  }

  public static TriStateViewModelFactory create(Provider<ItemRepository> settingsRepoProvider, Provider<SettingsStore> prefsProvider) {
    // Static creator that only wraps the two providers in a new factory.
    return new TriStateViewModelFactory(settingsRepoProvider, prefsProvider);
  }

  public static SiteTriStateViewModel newInstance(ItemRepository settingsRepo, SettingsStore prefs) {
    // Direct construction path that takes ready instances instead of providers.
    return new SiteTriStateViewModel(settingsRepo, prefs);
  }
}
