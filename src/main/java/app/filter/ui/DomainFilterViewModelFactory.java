package app.filter.ui;

import e.a.d_2;

import g.a.a_2;

import app.browser.data.settings.SettingsStore;
import app.browser.data.site.store.ItemRepository;

/**
 * Each call to a() builds a new DomainFilterViewModel and pulls both dependencies from their
 * providers at that moment.
 */
public final class DomainFilterViewModelFactory implements d_2<DomainFilterViewModel> {
  public final a_2<ItemRepository> rulesRepositoryProvider;

  public final a_2<SettingsStore> settingsProvider;

  public DomainFilterViewModelFactory(a_2<ItemRepository> rulesRepositoryProvider,
      a_2<SettingsStore> settingsProvider) {
    this.rulesRepositoryProvider = rulesRepositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public DomainFilterViewModel a() {
    return newInstance(rulesRepositoryProvider.a(), settingsProvider.a());
  }

  public static DomainFilterViewModelFactory create(a_2<ItemRepository> rulesRepositoryProvider,
      a_2<SettingsStore> settingsProvider) {
    return new DomainFilterViewModelFactory(rulesRepositoryProvider, settingsProvider);
  }

  /**
   * Also used by a(), so both paths build the view model the same way.
   */
  public static DomainFilterViewModel newInstance(ItemRepository repository, SettingsStore settings) {
    return new DomainFilterViewModel(repository, settings);
  }
}
