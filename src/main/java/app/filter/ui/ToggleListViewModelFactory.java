/*
 * A Dagger factory that builds a ToggleListViewModel from providers of the item repository and the
 * settings store. Each get() pulls both dependencies again and returns a new view model. The
 * static create and newInstance build the factory or the view model directly.
 */
package app.filter.ui;

import dagger.internal.Factory;

import app.browser.data.prefs.SettingsStore;
import app.core.data.site.store.ItemRepository;

import javax.inject.Provider;

public final class ToggleListViewModelFactory implements Factory<ToggleListViewModel> {
  public final Provider<ItemRepository> repositoryProvider;

  public final Provider<SettingsStore> settingsProvider;

  public ToggleListViewModelFactory(Provider<ItemRepository> repositoryProvider,
      Provider<SettingsStore> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ToggleListViewModel get() {
    // Both providers are asked on every call, so no instance is cached here.
    return newInstance(repositoryProvider.get(), settingsProvider.get());
  }

  public static ToggleListViewModelFactory create(Provider<ItemRepository> repositoryProvider,
      Provider<SettingsStore> settingsProvider) {
    return new ToggleListViewModelFactory(repositoryProvider, settingsProvider);
  }

  public static ToggleListViewModel newInstance(ItemRepository repository,
      SettingsStore settings) {
    return new ToggleListViewModel(repository, settings);
  }
}
