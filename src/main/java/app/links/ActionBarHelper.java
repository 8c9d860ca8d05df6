package app.links;

import com.tuyafeng.support.widget.TYFActionBar;

/**
 * Sets up the page action bar.
 */
public class ActionBarHelper {

    public static void setTitle(TYFActionBar bar, String title) {
        bar.setTitle(title);
    }

    public static void setTitle(TYFActionBar bar, int titleRes) {
        bar.setTitle(bar.getContext().getString(titleRes));
    }

    /** Same as setTitle(bar, int). */
    public static void setTitleRes(TYFActionBar bar, int titleRes) {
        setTitle(bar, titleRes);
    }

    /** Shows the title and nothing else. */
    public static void setup(TYFActionBar bar, int titleRes) {
        setTitle(bar, titleRes);
    }
}
