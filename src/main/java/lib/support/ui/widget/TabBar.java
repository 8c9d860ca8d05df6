package lib.support.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.IntConsumer;

/**
 * A row of cells, each an icon above a label; one cell is highlighted. Tapping a cell highlights
 * it and tells the listener its index.
 */
public class TabBar extends LinearLayout {
    private int itemTextColor = 0xDE000000;
    private int itemHighlightColor = 0xFF2196F3;
    private int itemDrawableTint;
    private boolean itemDrawableTinted;
    private int itemDrawableHeight = LayoutParams.WRAP_CONTENT;
    private int itemDrawableWidth = LayoutParams.WRAP_CONTENT;
    private Drawable itemBackground;
    private float itemTextSize;
    private int highlighted = -1;
    private IntConsumer highlightChangedListener;

    public TabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        itemTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
    }

    public void setItemHighlightColor(int color) {
        itemHighlightColor = color;
    }

    public void setItemDrawableTint(int color) {
        itemDrawableTint = color;
        itemDrawableTinted = true;
    }

    public void setItemDrawaleHeight(int height) {
        itemDrawableHeight = height;
    }

    public void setItemDrawableWidth(int width) {
        itemDrawableWidth = width;
    }

    public void setItemBackground(Drawable background) {
        itemBackground = background;
    }

    /** Label size in px. */
    public void setItemTextSize(float size) {
        itemTextSize = size;
    }

    /** One cell per label of the array; drawableRes gives each cell's icon. */
    public void setItems(int labelArrayRes, int[] drawableRes, int selected) {
        removeAllViews();
        CharSequence[] labels = getResources().getTextArray(labelArrayRes);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        for (int i = 0; i < labels.length; i++) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(padding, padding, padding, padding);
            if (itemBackground != null) {
                Drawable.ConstantState state = itemBackground.getConstantState();
                cell.setBackground(state != null ? state.newDrawable(getResources()) : itemBackground);
            }
            ImageView icon = new ImageView(getContext());
            if (i < drawableRes.length) {
                Drawable drawable = getContext().getDrawable(drawableRes[i]);
                if (drawable != null && itemDrawableTinted) {
                    drawable = drawable.mutate();
                    drawable.setTint(itemDrawableTint);
                }
                icon.setImageDrawable(drawable);
            }
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.addView(icon, new LayoutParams(itemDrawableWidth, itemDrawableHeight));
            TextView label = new TextView(getContext());
            label.setText(labels[i]);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            label.setPadding(0, padding, 0, 0);
            cell.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            cell.setOnClickListener(v -> {
                setHighlighted(index);
                if (highlightChangedListener != null) {
                    highlightChangedListener.accept(index);
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setHighlighted(selected);
    }

    public void setHighlightChangedListener(IntConsumer listener) {
        highlightChangedListener = listener;
    }

    private void setHighlighted(int index) {
        highlighted = index;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout cell = (LinearLayout) getChildAt(i);
            boolean on = i == highlighted;
            cell.setSelected(on);
            TextView label = (TextView) cell.getChildAt(1);
            label.setTextColor(on ? itemHighlightColor : itemTextColor);
        }
    }
}
