package app.base.dimen;

import android.content.Context;
import android.util.TypedValue;

/**
 * The app's text sizes in px: list and body text, titles, and hints. The other style holders take
 * their sizes from here.
 */
public final class TextSizes {

    private TextSizes() {
    }

    /** List and body text. */
    public static float getTextSize(Context context) {
        return sp(context, 16);
    }

    public static float getListTextSize(Context context) {
        return getTextSize(context);
    }

    public static float textSize(Context context) {
        return getTextSize(context);
    }

    public static float getItemSize(Context context) {
        return getTextSize(context);
    }

    public static float getTitleSize(Context context) {
        return sp(context, 18);
    }

    public static float getHintSize(Context context) {
        return sp(context, 14);
    }

    static float sp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                context.getResources().getDisplayMetrics());
    }
}
