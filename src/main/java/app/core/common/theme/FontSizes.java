/*
 * Gives text sizes in pixels by role: primary and secondary sizes come from TextSizes, and menu
 * labels are a fixed 12sp converted with the display metrics.
 */
package app.core.common.theme;

import android.content.Context;
import android.util.TypedValue;

import app.base.dimen.TextSizes;

/**
 * Text sizes (px) by role: primary text, secondary text, and menu labels.
 */
public final class FontSizes {

    private FontSizes() {
    }

    public static float getPrimaryTextSize(Context context) {
        return TextSizes.getTextSize(context);
    }

    public static float getSecondaryTextSize(Context context) {
        return TextSizes.getHintSize(context);
    }

    /**
     * With a scaled density of 2.0, for example, 12sp gives 24px.
     */
    public static float getMenuTextSize(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
    }
}
