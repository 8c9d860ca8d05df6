package app.main.filter.model;

import android.os.Bundle;

/** The filter as the sync dialog posts it in its result bundle. */
public class SearchFilterBundles {
    public static final String KEY_QUERY = "query";
    public static final String KEY_CATEGORY = "category";

    /** The filter in the bundle, or null when the bundle holds none. */
    public static SearchFilter fromBundle(Bundle bundle) {
        if (bundle == null || !bundle.containsKey(KEY_QUERY)) {
            return null;
        }
        return new SearchFilter(bundle.getString(KEY_QUERY), bundle.getString(KEY_CATEGORY));
    }
}
