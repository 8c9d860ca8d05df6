package lib.support.ui.util;

import android.content.Context;

import lib.ui.kit.util.DimenUtils;

/**
 * Theme colours, string-array items and the checks on dialog input arrays.
 */
public class ColorUtils {

    /** A colour from a theme attribute (a colour resource id is read as such). */
    public static int resolveColor(Context context, int attr) {
        return DimenUtils.getColor(context, attr);
    }

    public static int getAttrColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int getColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int resolve(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int resolveAttrColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    /** Item {@code index} of a string array. */
    public static String getArrayText(Context context, int arrayRes, int index) {
        return context.getResources().getStringArray(arrayRes)[index];
    }

    public static String getArrayItem(Context context, int arrayRes, int index) {
        return getArrayText(context, arrayRes, index);
    }

    public static String getArrayString(Context context, int arrayRes, int index) {
        return getArrayText(context, arrayRes, index);
    }

    /** Same as {@link #getArrayText} (the name the folded array helper used). */
    public static String getItem(Context context, int arrayRes, int index) {
        return getArrayText(context, arrayRes, index);
    }

    /** True when {@code values} is null or holds fewer than {@code n} items. */
    public static boolean isShorterThan(String[] values, int n) {
        return values == null || values.length < n;
    }

    public static boolean hasFewer(String[] values, int n) {
        return isShorterThan(values, n);
    }

    public static boolean isTooShort(String[] values, int n) {
        return isShorterThan(values, n);
    }

    /** As {@link #isShorterThan}, or one of the first {@code n} items is empty. */
    public static boolean hasEmpty(String[] values, int n) {
        if (isShorterThan(values, n)) {
            return true;
        }
        for (int i = 0; i < n; i++) {
            if (values[i] == null || values[i].isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
