/*
 * Routes every compound-drawable setter through style, which sizes and tints each drawable before
 * TextView stores it. setDrawableSize and setDrawableTint store the new settings, then
 * refreshDrawables feeds the current drawables back through the setters so drawables already shown
 * pick up the change.
 */
package com.tuyafeng.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * A TextView whose compound drawables all get one fixed size and one tint, however they are set.
 * A transparent tint leaves the drawables as they are.
 */
public class ImageTextView extends TextView {
    private int drawableWidth = -1;
    private int drawableHeight = -1;
    private int drawableTint = Color.TRANSPARENT;

    public ImageTextView(Context context) {
        super(context);
    }

    /** The start and end drawables. */
    public void setDrawables(Drawable start, Drawable end) {
        setCompoundDrawablesRelative(start, null, end, null);
    }

    public void setDrawableTint(int color) {
        drawableTint = color;
        refreshDrawables();
    }

    public void setDrawableSize(int width, int height) {
        drawableWidth = width;
        drawableHeight = height;
        refreshDrawables();
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(style(left), style(top), style(right), style(bottom));
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(style(start), style(top), style(end), style(bottom));
    }

    private void refreshDrawables() {
        Drawable[] relative = getCompoundDrawablesRelative();
        // Slots 0 and 2 of the relative array are start and end; if either is set the drawables
        // are re-set relatively, else through the absolute setter.
        if (relative[0] != null || relative[2] != null) {
            setCompoundDrawablesRelative(relative[0], relative[1], relative[2], relative[3]);
        } else {
            Drawable[] d = getCompoundDrawables();
            setCompoundDrawables(d[0], d[1], d[2], d[3]);
        }
    }

    private Drawable style(Drawable drawable) {
        // The constructor of TextView may call in before the fields are set.
        if (drawable == null || drawableWidth == 0) {
            return drawable;
        }
        // Both sides positive force a fixed size; otherwise a drawable with empty bounds gets its
        // intrinsic size and any other bounds are kept.
        if (drawableWidth > 0 && drawableHeight > 0) {
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        } else if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        if (drawableTint != Color.TRANSPARENT) {
            // mutate keeps the tint from reaching other drawables that share this one's state.
            drawable.mutate().setTint(drawableTint);
        }
        return drawable;
    }
}
