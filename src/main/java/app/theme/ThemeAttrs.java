package app.theme;

import android.content.Context;
import android.content.res.TypedArray;

import app.base.dimen.TextSizes;

/**
 * Values of the current theme: corner radius, primary text colour and text size.
 */
public final class ThemeAttrs {

    private ThemeAttrs() {
    }

    /** Corner radius of rounded surfaces, px. */
    public static int cornerRadius(Context context) {
        return Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    /** The theme's primary text colour. */
    public static int textColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {mark.via.gp.R.attr.theme_text_primary});
        try {
            return a.getColor(0, 0xFF212121);
        } finally {
            a.recycle();
        }
    }

    /** Text size, px. */
    public static float textSize(Context context) {
        return TextSizes.getTextSize(context);
    }
}
