/*
 * Forwards colour and drawable lookups to DimenUtils without changing them. resolve and
 * loadDrawable call getDrawable, so all three drawable methods return what DimenUtils.getDrawable
 * returns for the same context and id.
 */
package lib.common.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import lib.ui.kit.util.DimenUtils;

/**
 * Colours and drawables from resources or theme attributes.
 */
public class ResourceUtils {

    public static int getColor(Context context, int id) {
        return DimenUtils.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return DimenUtils.getDrawable(context, id);
    }

    public static Drawable resolve(Context context, int id) {
        return getDrawable(context, id);
    }

    public static Drawable loadDrawable(Context context, int id) {
        return getDrawable(context, id);
    }
}
