package app.common.tab;

import android.os.Bundle;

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
}
