package app.common.tab;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The pages to open as a fragment result: "urls" (String[]) and "modes" (int[]) of the same length. */
public class TabListParcel {
    public static final String KEY_URLS = "urls";
    public static final String KEY_MODES = "modes";

    public static Bundle toBundle(List<OpenTab> tabs) {
        String[] urls = new String[tabs.size()];
        int[] modes = new int[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            urls[i] = tabs.get(i).getUrl();
            modes[i] = tabs.get(i).getMode();
        }
        Bundle bundle = new Bundle();
        bundle.putStringArray(KEY_URLS, urls);
        bundle.putIntArray(KEY_MODES, modes);
        return bundle;
    }

    public static Bundle b(List<OpenTab> tabs) {
        return toBundle(tabs);
    }

    /** The pages in a bundle made by toBundle; empty for any other bundle. */
    public static List<OpenTab> fromBundle(Bundle bundle) {
        List<OpenTab> tabs = new ArrayList<>();
        String[] urls = bundle == null ? null : bundle.getStringArray(KEY_URLS);
        int[] modes = bundle == null ? null : bundle.getIntArray(KEY_MODES);
        if (urls == null || modes == null || urls.length != modes.length) {
            return tabs;
        }
        for (int i = 0; i < urls.length; i++) {
            tabs.add(new OpenTab(urls[i], modes[i]));
        }
        return tabs;
    }
}
