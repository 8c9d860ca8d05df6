package lib.ui.kit.util;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.base.dimen.TextSizes;
import app.browser.common.anim.Interpolators;

/**
 * Resource lookups that take either a theme attribute or a plain resource id: an id whose type is
 * {@code attr} is resolved from the context's theme, any other id is read as a resource of the
 * asked kind. Also the app's text sizes, its standard interpolator and a few view helpers.
 */
public class DimenUtils {

    /** True when {@code id} names a theme attribute. */
    public static boolean isAttr(Context context, int id) {
        try {
            return "attr".equals(context.getResources().getResourceTypeName(id));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /** Resolves the attribute {@code attr} of the context's theme, following references. */
    public static TypedValue resolveAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new Resources.NotFoundException("attribute not in theme: 0x" + Integer.toHexString(attr));
        }
        return value;
    }

    // drawables

    public static Drawable getDrawable(Context context, int id) {
        if (isAttr(context, id)) {
            TypedValue value = resolveAttr(context, id);
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return new ColorDrawable(value.data);
            }
            return ContextCompat.getDrawable(context, value.resourceId);
        }
        return ContextCompat.getDrawable(context, id);
    }

    public static Drawable resolveDrawable(Context context, int id) {
        return getDrawable(context, id);
    }

    public static Drawable loadIcon(Context context, int id) {
        return getDrawable(context, id);
    }

    public static Drawable getAttrDrawable(Context context, int id) {
        return getDrawable(context, id);
    }

    // sizes

    /** A size in whole pixels. */
    public static int getDimension(Context context, int id) {
        if (isAttr(context, id)) {
            TypedValue value = resolveAttr(context, id);
            if (value.type == TypedValue.TYPE_DIMENSION) {
                return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
            }
            return context.getResources().getDimensionPixelSize(value.resourceId);
        }
        return context.getResources().getDimensionPixelSize(id);
    }

    public static int getDimensionPixelSize(Context context, int id) {
        return getDimension(context, id);
    }

    public static int getDimen(Context context, int id) {
        return getDimension(context, id);
    }

    public static int getPixelSize(Context context, int id) {
        return getDimension(context, id);
    }

    public static int dimenPixels(Context context, int id) {
        return getDimension(context, id);
    }

    // colours

    public static int getColor(Context context, int id) {
        if (isAttr(context, id)) {
            TypedValue value = resolveAttr(context, id);
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data;
            }
            return ContextCompat.getColor(context, value.resourceId);
        }
        return ContextCompat.getColor(context, id);
    }

    public static int colorOf(Context context, int id) {
        return getColor(context, id);
    }

    public static int resolve(Context context, int id) {
        return getColor(context, id);
    }

    public static int attrColor(Context context, int id) {
        return getColor(context, id);
    }

    /** Tab text colours: {@code color} when selected, the same colour at about 60 % alpha otherwise. */
    public static ColorStateList tabTextColors(Context context, int color) {
        int normal = Color.argb(Math.round(Color.alpha(color) * 0.6f), Color.red(color), Color.green(color), Color.blue(color));
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{color, normal});
    }

    // permissions

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Context context, String permission) {
        return isPermissionGranted(context, permission);
    }

    // text sizes (px)

    /** Body text (the value of {@link TextSizes}). */
    public static float getTextSize(Context context) {
        return TextSizes.getTextSize(context);
    }

    public static float getListTextSize(Context context) {
        return TextSizes.getListTextSize(context);
    }

    /** The log viewer's monospace text. */
    public static float getLogTextSize(Context context) {
        return sp(context, 12);
    }

    private static float sp(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** The app's standard motion curve. */
    public static TimeInterpolator getInterpolator() {
        return Interpolators.getDefault();
    }

    // view helpers

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /** The shorter side of the screen in px. */
    public static int getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
