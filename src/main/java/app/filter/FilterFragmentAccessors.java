package app.filter;

import app.main.filter.data.QueryRepository;
import app.browser.data.prefs.SettingsStore;

/**
 * Static bridge between the DI graph and the fragment fields.
 */
public final class FilterFragmentAccessors {
    /**
     * Writes the public field directly so code outside the fragment can set it.
     */
    public static void setQueryRepository(FilterFragment fragment, QueryRepository queryRepository) {
        fragment.queryRepository = queryRepository;
    }

    public static void setListController(FilterFragment fragment, SettingsStore listController) {
        fragment.listController = listController;
    }
}
