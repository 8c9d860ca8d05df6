package app.browser.theme;

import androidx.fragment.app.FragmentActivity;

import com.cocos.service.R;

/**
 * The app themes the person can choose.
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** [0] the stored keys ("" follows the system), [1] their labels at the same index. */
    public String[][] getThemeTable(FragmentActivity activity) {
        return new String[][]{
                {"", "light", "dark"},
                {
                        activity.getString(R.string.settings_language_system),
                        activity.getString(R.string.design_theme_light),
                        activity.getString(R.string.design_theme_dark)
                }
        };
    }
}
