package app.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.widget.TextView;

import app.base.dimen.TextSizes;

/**
 * Applies the app's text looks to TextViews: colours, sizes, and the input and clickable styles.
 */
public final class ViewStyles {

    private ViewStyles() {
    }

    /** Text and hint colours of the theme; the size is left as it is. */
    public static void applyStyle(TextView view) {
        applyTextColor(view);
        applyHintColor(view);
    }

    public static void applyStyle(TextView view, AppStyle.TextStyle style) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.size);
        view.setTextColor(style.color);
        view.setTypeface(Typeface.defaultFromStyle(style.typefaceStyle));
    }

    /** Size in px. */
    public static void setTextSize(TextView view, float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public static void applyTextSize(TextView view, float size) {
        setTextSize(view, size);
    }

    public static float getTextSize(Context context) {
        return TextSizes.getTextSize(context);
    }

    /** An input field: theme text and hint colours at the body size. */
    public static void applyInputStyle(TextView view) {
        applyTextColor(view);
        applyHintColor(view);
        setTextSize(view, TextSizes.getTextSize(view.getContext()));
    }

    /** A text view that acts as a button: clickable, focusable, with the touch ripple on top. */
    public static void applyClickableStyle(TextView view) {
        view.setClickable(true);
        view.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TypedArray a = view.getContext().obtainStyledAttributes(
                    new int[] {android.R.attr.selectableItemBackground});
            view.setForeground(a.getDrawable(0));
            a.recycle();
        }
    }

    public static void applyTextColor(TextView view) {
        view.setTextColor(color(view.getContext(), mark.via.gp.R.attr.theme_text_primary, 0xFF212121));
    }

    public static void applyHintColor(TextView view) {
        view.setHintTextColor(color(view.getContext(), mark.via.gp.R.attr.theme_text_hint, 0xFF9E9E9E));
    }

    private static int color(Context context, int attr, int fallback) {
        TypedArray a = context.obtainStyledAttributes(new int[] {attr});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }
}
