package d.h.g.k;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import lib.support.ui.util.DimenUtils2;

/**
 * Pixel sizes, view ids, tints and feedback effects.
 */
public class UiUtils {

    public static int dpToPx(Context context, float dp) {
        return DimenUtils2.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DimenUtils2.getScreenWidth(context);
    }

    /** A fresh id; the log viewer uses it as the id of its actions. */
    public static int getIconSize() {
        return View.generateViewId();
    }

    /** Draws attention to a field that needs input. */
    public static void highlight(View view) {
        DimenUtils2.shake(view);
    }

    public static int newViewId() {
        return View.generateViewId();
    }

    /** True when dark text reads better than light text on {@code color}. */
    public static boolean isLight(int color) {
        return Color.alpha(color) != 0 && !DimenUtils2.isDarkColor(color);
    }

    public static void tint(int color, ImageView... views) {
        DimenUtils2.applyTint(color, views);
    }

    public static void setScrollbarDrawable(View view, Drawable drawable) {
        DimenUtils2.setScrollbarThumb(view, drawable);
    }
}
