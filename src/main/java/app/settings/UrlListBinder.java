/*
 * Static helper that stores an ItemRepository into the urlStore field of UrlListFragment.
 */
package app.settings;

import app.core.data.site.store.ItemRepository;

public final class UrlListBinder {

    public static void setUrlStore(UrlListFragment fragment, ItemRepository store) {
        fragment.urlStore = store;
    }
}
