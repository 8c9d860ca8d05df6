package app.filter.ui;

import e.a.d_2;

import g.a.a_2;

import app.core.data.settings.SettingsStore;
import app.core.data.site.store.ItemRepository;

/**
 * Builds NotifyModeViewModel from an item repository provider and a settings provider.
 */
public final class NotifyModeViewModelFactory implements d_2<NotifyModeViewModel> {
  public final a_2<ItemRepository> repositoryProvider;

  public final a_2<SettingsStore> settingsProvider;

  public NotifyModeViewModelFactory(a_2<ItemRepository> repositoryProvider,
      a_2<SettingsStore> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Each call builds a new view model from the values the two providers return.
   */
  @Override
  public NotifyModeViewModel a() {
    return newInstance(repositoryProvider.a(), settingsProvider.a());
  }

  public static NotifyModeViewModelFactory create(a_2<ItemRepository> repositoryProvider,
      a_2<SettingsStore> settingsProvider) {
    return new NotifyModeViewModelFactory(repositoryProvider, settingsProvider);
  }

  public static NotifyModeViewModel newInstance(ItemRepository repository, SettingsStore settings) {
    return new NotifyModeViewModel(repository, settings);
  }
}
