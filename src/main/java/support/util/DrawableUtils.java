package support.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import lib.ui.kit.util.DimenUtils;

/**
 * Drawable lookups and tints.
 */
public class DrawableUtils {

    /** Tints {@code drawable} in place (mutated first, so other users of the resource keep their colour). */
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        drawable.mutate();
        drawable.setTint(color);
        return drawable;
    }

    public static Drawable setTint(Drawable drawable, int color) {
        return tint(drawable, color);
    }

    public static Drawable getDrawable(Context context, int id) {
        return DimenUtils.getDrawable(context, id);
    }
}
