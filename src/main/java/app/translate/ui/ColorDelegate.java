/*
 * Binds a list row of color swatches, one child view per palette entry in palette order, so a
 * child's index equals its color's palette index. Each swatch carries its color as a view tag. A
 * click reports that color to selectionListener and moves the highlight. selectedIndex remembers
 * which child has the selected outline, and updateSelection repaints only the old and the new
 * swatch. In dark mode every swatch except the transparent one is drawn darker.
 */
package app.translate.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cocos.service.R;

import app.theme.ThemeAttrs;
import lib.ui.kit.item.ItemBinder;
import lib.common.ui.list.ListViewHolder;
import lib.common.ui.utils.ArrayUtils;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;
import lib.common.ui.builder.ViewBuilder;

public class ColorDelegate extends ItemBinder<ColorItem> {

    public interface ColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorSelectedListener selectionListener = null;

    /**
     * Order matters: the child views are created in this order, and selection indices are looked
     * up in this array.
     */
    public static final int[] palette = new int[]{
            Color.TRANSPARENT,
            -462365,
            -4133433,
            -11908531,
            -15592942,
    };

    /**
     * Palette index of the outlined swatch, or -1 for none. It is held by the delegate, not per
     * holder.
     */
    public int selectedIndex = -1;

    public boolean darkMode;

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public void setSelectionListener(ColorSelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    private void onSwatchClick(View view) {
        Object tag = view.getTag();
        // Views without an Integer tag are ignored. The listener is notified before the highlight
        // moves.
        if (tag instanceof Integer) {
            int color = (Integer) tag;
            if (selectionListener != null) {
                selectionListener.onColorSelected(color);
            }

            int newIndex = ArrayUtils.indexOf(palette, color);
            updateSelection((LinearLayout) view.getParent(), newIndex);
        }
    }

    @Override
    public ListViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent) {
        LinearLayout root = new ViewBuilder<>(
                new LinearLayout(context),
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ))
                .gravity(Gravity.CENTER_VERTICAL)
                .horizontalPadding(1, 8)
                .verticalPadding(1, 12)
                .build();

        // One swatch per palette entry, appended in order, so child i shows palette[i].
        for (int color : palette) {
            root.addView(createSwatchView(context, color));
        }

        return new ListViewHolder(root);
    }

    public final View createSwatchView(@NonNull Context context, int color) {
        return new ViewBuilder<>(
                new View(context),
                new LinearLayout.LayoutParams(
                        0,
                        DimenUtils2.dpToPx(context, 42)
                ))
                .weight(1f)
                .horizontalMargin(1, 8)
                .apply(v->bindSwatch(color, context, v))
                .build();
    }

    private void bindSwatch(int color, Context context, View v) {
        v.setTag(color);
        DimenUtils2.setBackground(v,
                createSwatchDrawable(context, color, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, @NonNull ColorItem item) {
        LinearLayout root = (LinearLayout) holder.root;
        View.OnClickListener clickListener = this::onSwatchClick;
        int swatchCount = root.getChildCount();
        // Every swatch is first repainted unselected and given the click handler, because a
        // recycled row may still show another item's outline.
        for (int i = 0; i < swatchCount; i++) {
            View swatch = root.getChildAt(i);
            swatch.setOnClickListener(clickListener);
            DimenUtils2.setBackground(swatch, createSwatchDrawable(
                    root.getContext(),
                    (Integer) swatch.getTag(),
                    false
            ));
        }
        // Clearing the index keeps updateSelection from returning early when the recycled row's
        // old index equals the new one, so the outline is always drawn. A value not in the palette
        // then leaves no swatch outlined.
        selectedIndex = -1;
        updateSelection(root, ArrayUtils.indexOf(palette, item.getValue()));
    }

    /**
     * Only the previous and the new swatch are repainted. Indices outside 0..palette.length-1,
     * such as -1, are skipped, so a missing color just removes the outline.
     */
    public final void updateSelection(LinearLayout root, int newIndex) {
        if (selectedIndex == newIndex) {
            return;
        }
        Context context = root.getContext();

        int oldIndex = selectedIndex;
        selectedIndex = newIndex;

        if (oldIndex >= 0 && oldIndex < palette.length) {
            View oldSwatch = root.getChildAt(oldIndex);
            if (oldSwatch != null) {
                DimenUtils2.setBackground(oldSwatch, createSwatchDrawable(
                        context,
                        (Integer) oldSwatch.getTag(),
                        false
                ));
            }
        }

        if (selectedIndex >= 0 && selectedIndex < palette.length) {
            View swatch = root.getChildAt(selectedIndex);
            if (swatch != null) {
                DimenUtils2.setBackground(swatch, createSwatchDrawable(
                        context,
                        (Integer) swatch.getTag(),
                        true
                ));
            }
        }
    }

    public final Drawable createSwatchDrawable(@NonNull Context context, int color, boolean selected) {
        int bkColor = color;
        // Transparent keeps its value in dark mode. Every other color is passed to blend with
        // black at 0.3.
        if (bkColor != Color.TRANSPARENT && darkMode) {
            bkColor = DimenUtils2.blend(color, Color.BLACK, 0.3f);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        int radius = ThemeAttrs.cornerRadius(context);

        // Eight values give an x and a y radius for each of the four corners, all set to the
        // theme's corner radius.
        drawable.setCornerRadii(new float[] {
                radius, radius, radius, radius, radius, radius, radius, radius
        });
        drawable.setColor(bkColor);
        // A 2dp border whose color depends on whether the swatch is selected is the only visual
        // difference between the two states.
        drawable.setStroke(
                DimenUtils2.dpToPx(context, 2),
                DimenUtils.getColor(context, selected ? R.color.abc_action_button_min_width_overflow_material : R.color.abc_action_button_min_width_material)
        );
        return drawable;
    }
}
