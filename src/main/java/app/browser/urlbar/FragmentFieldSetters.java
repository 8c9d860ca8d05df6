package app.browser.urlbar;

import app.browser.data.prefs.SettingsStore;
import app.browser.data.suggest.SuggestionRepository;

/**
 * Static setters that inject the dependencies of {@link UrlInputFragment}.
 */
public final class FragmentFieldSetters {
    /**
     * onCreate reads both fields right after inject(this), so they must already be set.
     */
    public static void setTabManager(
            UrlInputFragment f, SettingsStore v) {
        f.tabManager = v;
    }

    public static void setSuggestionRepo(
            UrlInputFragment f, SuggestionRepository v) {
        f.suggestionRepo = v;
    }
}
