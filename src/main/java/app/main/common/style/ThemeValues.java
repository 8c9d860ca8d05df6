package app.main.common.style;

import android.content.Context;

import app.base.dimen.TextSizes;

/**
 * Text sizes (px) of form fields and their labels.
 */
public final class ThemeValues {

    private ThemeValues() {
    }

    public static float inputTextSize(Context context) {
        return TextSizes.getTextSize(context);
    }

    public static float labelTextSize(Context context) {
        return TextSizes.getHintSize(context);
    }
}
