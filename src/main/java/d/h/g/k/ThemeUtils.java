package d.h.g.k;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import lib.ui.kit.util.DimenUtils;

/**
 * Theme colours and the background of panels that slide in from an edge.
 */
public class ThemeUtils {

    public static int getColor(Context context, int id) {
        return DimenUtils.getColor(context, id);
    }

    /** A text colour from a colour resource or a theme attribute. */
    public static int getTextColor(Context context, int id) {
        return DimenUtils.getColor(context, id);
    }

    /**
     * A panel background in the theme's background colour, rounded on the side that faces the
     * page: the top corners for a panel at the bottom, the bottom corners otherwise.
     */
    public static Drawable createBackground(Context context, boolean atBottom) {
        float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(DimenUtils.getColor(context, android.R.attr.colorBackground));
        drawable.setCornerRadii(atBottom
                ? new float[]{r, r, r, r, 0, 0, 0, 0}
                : new float[]{0, 0, 0, 0, r, r, r, r});
        return drawable;
    }
}
