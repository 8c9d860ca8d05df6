/*
 * A Dagger factory that builds a SiteListViewModel2 from providers of the item repository and the
 * settings store. Each get() call pulls both dependencies from the providers and returns a new
 * view model. create and newInstance are static counterparts that build the factory or the view
 * model directly.
 */
package app.filter.ui;

import dagger.internal.Factory;

import app.browser.data.prefs.SettingsStore;
import app.core.data.site.store.ItemRepository;

import javax.inject.Provider;

public final class SiteListViewModelFactory2 implements Factory<SiteListViewModel2> {
  public final Provider<ItemRepository> repositoryProvider;

  public final Provider<SettingsStore> settingsProvider;

  public SiteListViewModelFactory2(Provider<ItemRepository> repositoryProvider,
      Provider<SettingsStore> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SiteListViewModel2 get() {
    // The providers are queried on every call, not once at construction.
    return newInstance(repositoryProvider.get(), settingsProvider.get());
  }

  public static SiteListViewModelFactory2 create(Provider<ItemRepository> repositoryProvider,
      Provider<SettingsStore> settingsProvider) {
    return new SiteListViewModelFactory2(repositoryProvider, settingsProvider);
  }

  public static SiteListViewModel2 newInstance(ItemRepository repository, SettingsStore settings) {
    return new SiteListViewModel2(repository, settings);
  }
}
