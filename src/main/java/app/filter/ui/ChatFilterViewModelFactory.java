package app.filter.ui;

import e.a.d_2;

import g.a.a_2;

import app.core.data.settings.SettingsStore;
import app.core.data.site.store.ItemRepository;

/**
 * Builds ChatFilterViewModel from an item repository provider and a settings provider.
 */
public final class ChatFilterViewModelFactory implements d_2<ChatFilterViewModel> {
  public final a_2<ItemRepository> repositoryProvider;

  public final a_2<SettingsStore> settingsProvider;

  public ChatFilterViewModelFactory(a_2<ItemRepository> repositoryProvider,
      a_2<SettingsStore> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Each call builds a new view model from the values the two providers return.
   */
  @Override
  public ChatFilterViewModel a() {
    return newInstance(repositoryProvider.a(), settingsProvider.a());
  }

  public static ChatFilterViewModelFactory create(a_2<ItemRepository> repositoryProvider,
      a_2<SettingsStore> settingsProvider) {
    return new ChatFilterViewModelFactory(repositoryProvider, settingsProvider);
  }

  public static ChatFilterViewModel newInstance(ItemRepository repository, SettingsStore settings) {
    return new ChatFilterViewModel(repository, settings);
  }
}
