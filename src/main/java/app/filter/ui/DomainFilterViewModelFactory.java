/*
 * Dagger factory that builds a new DomainFilterViewModel on each get(), resolving both providers
 * at that moment. create wraps a pair of providers, and newInstance builds directly from
 * instances.
 */
package app.filter.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.browser.data.prefs.SettingsStore;
import app.core.data.site.store.ItemRepository;

public final class DomainFilterViewModelFactory implements Factory<DomainFilterViewModel> {
  public final Provider<ItemRepository> rulesRepositoryProvider;

  public final Provider<SettingsStore> settingsProvider;

  public DomainFilterViewModelFactory(Provider<ItemRepository> rulesRepositoryProvider,
      Provider<SettingsStore> settingsProvider) {
    this.rulesRepositoryProvider = rulesRepositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public DomainFilterViewModel get() {
    // Each call yields a separate view model instance.
    return newInstance(rulesRepositoryProvider.get(), settingsProvider.get());
  }

  public static DomainFilterViewModelFactory create(Provider<ItemRepository> rulesRepositoryProvider,
      Provider<SettingsStore> settingsProvider) {
    return new DomainFilterViewModelFactory(rulesRepositoryProvider, settingsProvider);
  }

  public static DomainFilterViewModel newInstance(ItemRepository repository, SettingsStore settings) {
    return new DomainFilterViewModel(repository, settings);
  }
}
