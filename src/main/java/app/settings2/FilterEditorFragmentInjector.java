/*
 * Sets FilterEditorFragment.fileStore, which the fragment uses for the filter path and reloads.
 */
package app.settings2;

import core.support.filter.FilterStore;

public final class FilterEditorFragmentInjector {
    public static void injectFileStore(final FilterEditorFragment p, FilterStore v) {
        p.fileStore = v;
    }
}
