package app.icons;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import lib.ui.kit.util.DimenUtils;
import mark.via.gp.R;

/**
 * Icons for actions, toolbars and rows: the artwork {@code iconRes}, tinted with the theme's icon
 * colour. {@code iconKey} is the string id that names the icon slot; the artwork alone decides
 * what is drawn.
 */
public class ActionItemFactory {

    /** The tinted icon, or null when the artwork cannot be loaded. */
    public static Drawable create(Context context, int iconRes, int iconKey) {
        Drawable drawable;
        try {
            drawable = DimenUtils.getDrawable(context, iconRes);
        } catch (Resources.NotFoundException e) {
            return null;
        }
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        drawable.setTint(DimenUtils.getColor(context, R.attr.theme_icon_tint));
        return drawable;
    }

    public static Drawable createIcon(Context context, int iconRes, int iconKey) {
        return create(context, iconRes, iconKey);
    }

    public static Drawable createDrawable(Context context, int iconRes, int iconKey) {
        return create(context, iconRes, iconKey);
    }

    public static Drawable getDrawable(Context context, int iconRes, int iconKey) {
        return create(context, iconRes, iconKey);
    }

    public static Drawable getIcon(Context context, int iconRes, int iconKey) {
        return create(context, iconRes, iconKey);
    }
}
