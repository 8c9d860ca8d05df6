package lib.common.ui.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import lib.support.ui.util.DimenUtils2;

/**
 * Pixel sizes, view ids and touch areas.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return DimenUtils2.dpToPx(context, dp);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int getScreenHeight(Context context) {
        return DimenUtils2.getScreenHeight(context);
    }

    /** Grows the touch area of {@code view} by {@code px} on each side, through its parent. */
    public static void expandTouchArea(View view, int px) {
        View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.inset(-px, -px);
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }
}
