package app.core;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/** Whether the screen the activity is on has a display cutout. */
public final class DisplayCutoutHelper {

    private DisplayCutoutHelper() {
    }

    public static boolean hasDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
