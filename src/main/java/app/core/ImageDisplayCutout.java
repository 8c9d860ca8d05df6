package app.core;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/** Sets how the window uses the area around a display cutout. */
public final class ImageDisplayCutout {

    private ImageDisplayCutout() {
    }

    /** {@code mode} is one of the {@code LAYOUT_IN_DISPLAY_CUTOUT_MODE_*} values. */
    public static void applyCutout(Activity activity, int mode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        activity.runOnUiThread(() -> {
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = mode;
            window.setAttributes(params);
        });
    }
}
