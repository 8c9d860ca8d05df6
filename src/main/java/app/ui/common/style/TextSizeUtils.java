/*
 * Returns the body text size in pixels, leaving the lookup to TextSizes.
 */
package app.ui.common.style;

import android.content.Context;

import app.base.dimen.TextSizes;

/**
 * The body text size, px.
 */
public final class TextSizeUtils {

    private TextSizeUtils() {
    }

    public static float getTextSize(Context context) {
        return TextSizes.getTextSize(context);
    }
}
