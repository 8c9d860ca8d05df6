package app.style;

import android.content.Context;
import android.graphics.Typeface;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import app.base.dimen.TextSizes;
import app.theme.ThemeAttrs;

/**
 * The app's shared look: the animation curve and the text style of titles.
 */
public final class AppStyle {
    private static final Interpolator INTERPOLATOR = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    private AppStyle() {
    }

    /** The standard ease curve of the app's animations. */
    public static Interpolator getInterpolator() {
        return INTERPOLATOR;
    }

    /** Text size, px. */
    public static float getTextSize(Context context) {
        return TextSizes.getTextSize(context);
    }

    public static TextStyle getTextStyle(Context context) {
        return new TextStyle(TextSizes.getTextSize(context), ThemeAttrs.textColor(context), Typeface.NORMAL);
    }

    /** A text size (px), colour and typeface style, applied by ViewStyles.applyStyle. */
    public static class TextStyle {
        public final float size;
        public final int color;
        public final int typefaceStyle;

        public TextStyle(float size, int color, int typefaceStyle) {
            this.size = size;
            this.color = color;
            this.typefaceStyle = typefaceStyle;
        }
    }
}
