/*
 * Builds ChatFilterViewModel instances from ItemRepository and SettingsStore Dagger providers.
 * get() queries both providers and returns a new view model on every call, while create and
 * newInstance are the static entry points for wiring code.
 */
package app.filter.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.browser.data.prefs.SettingsStore;
import app.core.data.site.store.ItemRepository;

public final class ChatFilterViewModelFactory implements Factory<ChatFilterViewModel> {
  public final Provider<ItemRepository> repositoryProvider;

  public final Provider<SettingsStore> settingsProvider;

  public ChatFilterViewModelFactory(Provider<ItemRepository> repositoryProvider,
      Provider<SettingsStore> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ChatFilterViewModel get() {
    // The providers are queried at each call, not when the factory is built.
    return newInstance(repositoryProvider.get(), settingsProvider.get());
  }

  public static ChatFilterViewModelFactory create(Provider<ItemRepository> repositoryProvider,
      Provider<SettingsStore> settingsProvider) {
    return new ChatFilterViewModelFactory(repositoryProvider, settingsProvider);
  }

  public static ChatFilterViewModel newInstance(ItemRepository repository, SettingsStore settings) {
    return new ChatFilterViewModel(repository, settings);
  }
}
