/*
 * Dagger factory that builds a SiteSettingsViewModel from two providers, asking each provider for
 * its instance on every get() call.
 */
package app.filter.ui;

import app.browser.data.prefs.SettingsStore;
import app.core.data.site.store.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SiteSettingsViewModelFactory implements Factory<SiteSettingsViewModel> {
    public final Provider<ItemRepository> storeProvider;
    public final Provider<SettingsStore> prefsProvider;

    public SiteSettingsViewModelFactory(Provider<ItemRepository> storeProvider, Provider<SettingsStore> prefsProvider) {
        this.storeProvider = storeProvider;
        this.prefsProvider = prefsProvider;
    }

    public static SiteSettingsViewModelFactory create(Provider<ItemRepository> storeProvider, Provider<SettingsStore> prefsProvider) {
        return new SiteSettingsViewModelFactory(storeProvider, prefsProvider);
    }

    /**
     * The constructor call shared by get(); create only wraps the two providers in a factory.
     */
    public static SiteSettingsViewModel newInstance(ItemRepository store, SettingsStore prefs) {
        return new SiteSettingsViewModel(store, prefs);
    }

    @Override
    public SiteSettingsViewModel get() {
        // Every call builds a new view model from whatever the providers return at that moment.
        return newInstance(storeProvider.get(), prefsProvider.get());
    }
}
