/*
 * Supplies a row of color swatches to a RecyclerView: the constructor fixes the options, with a
 * color-0 entry first, a custom-color entry second and named preset colors after. bindView draws
 * each as a 48dp-wide rounded drawable and puts a filled circle behind the selected one. The
 * selection is held only as an index in selectedPosition: setSelectedItem maps an item to its
 * first equal position, setSelectedPosition redraws just the old and new rows, and getSelectedItem
 * reads the choice back with a bounds check.
 */
package app.ui.picker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cocos.service.R;

import lib.common.ui.list.ListViewHolder;
import common.list.LayoutInflaters;
import common.list.RecyclerAdapter;
import lib.support.ui.util.ColorUtils;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;

import app.ui.color.ColorItem;
import app.ui.color.ColorOption;
import app.ui.color.CustomColorOption;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends RecyclerAdapter<ColorItem> {

    /**
     * -1 means nothing selected; the field is public, so writing it directly skips the row redraw
     * that setSelectedPosition performs.
     */
    public int selectedPosition = -1;

    public ColorPickerAdapter(Context context) {
        // The base class starts with an empty list; the real options are installed by setItems at
        // the end of the constructor.
        super(LayoutInflaters.imageLayout(), new ArrayList<ColorItem>());
        List<ColorItem> items = new ArrayList<>();
        // Color 0 marks this entry, which bindView draws as an outlined ring instead of a filled
        // circle; its label comes from a string resource.
        items.add(new ColorOption(0, context.getString(2131755202)));
        items.add(new CustomColorOption());
        items.add(new ColorOption(-13928247, "Classic blue"));
        items.add(new ColorOption(-13287859, "Indigo"));
        items.add(new ColorOption(-7707309, "Leather"));
        items.add(new ColorOption(-4162752, "Walnut"));
        items.add(new ColorOption(-1919870, "Birch"));
        items.add(new ColorOption(-11776948, "Limestone"));
        items.add(new ColorOption(-3848376, "Red"));
        items.add(new ColorOption(-482746, "Orange"));
        items.add(new ColorOption(-79799, "Yellow"));
        items.add(new ColorOption(-4931980, "Green"));
        items.add(new ColorOption(-9780028, "Cyan"));
        items.add(new ColorOption(-10391622, "Blue"));
        items.add(new ColorOption(-6592854, "Purple"));
        items.add(new ColorOption(-3432857, "Brown"));
        items.add(new ColorOption(-6578261, "Light grey"));
        items.add(new ColorOption(-9876171, "Maroon"));
        items.add(new ColorOption(-6801101, "Light Pink"));
        items.add(new ColorOption(-2519416, "Carnation"));
        items.add(new ColorOption(-2121393, "Hay"));
        items.add(new ColorOption(-10790341, "Tawny"));
        items.add(new ColorOption(-4480632, "Light brown"));
        items.add(new ColorOption(-10727322, "Deep purple"));

        setItems(items);
    }

    @Override
    public void bindView(ListViewHolder holder, ColorItem item, int position) {
        View root = holder.itemView;
        Context context = root.getContext();

        // Each swatch is fixed at 48dp wide and fills the parent's height, so the list reads as a
        // horizontal strip.
        root.setLayoutParams(new ViewGroup.LayoutParams(DimenUtils2.dpToPx(context, 48.0F), ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = (ImageView) holder.findView(LayoutInflaters.IMAGE_VIEW_ID);
        if (item instanceof ColorOption) {
            ColorOption option = (ColorOption) item;
            int color = option.getColor();
            // Color 0 is fully transparent, so this entry gets a transparent fill with a 1dp ring
            // in a theme-resolved color; every other color becomes a filled circle.
            image.setImageDrawable(color == 0 ? createRoundedDrawable(context, 0, ColorUtils.resolveColor(context, 2130968607), 1) : createCircle(context, color));
            image.setContentDescription(option.getName());
        } else if (item instanceof CustomColorOption) {
            image.setImageDrawable(createCheckboxDrawable(context));
            image.setContentDescription(context.getString(2131755516));
        }

        Drawable background;
        // Only the row at selectedPosition gets the filled circle behind its swatch; all others
        // get the plain drawable resource, which also resets recycled views.
        if (selectedPosition == position) {
            background = createCircle(context, DimenUtils.getColor(context, R.color.abc_dialog_fixed_width_major));
        } else {
            background = DimenUtils.getDrawable(context, androidx.activity.R.drawable.accessibility_custom_action_20);
        }
        DimenUtils2.setBackground(image, background);
    }

    /**
     * A stroke color of 0 means createRoundedDrawable adds no outline.
     */
    public final Drawable createCircle(Context context, int color) {
        return createRoundedDrawable(context, color, 0, 0);
    }

    public final Drawable createRoundedDrawable(Context context, int color, int strokeColor, int strokeSize) {
        GradientDrawable circle = new GradientDrawable();
        circle.setColor(color);
        // A 32dp corner radius exceeds half of a 48dp box, so the shape renders as a full circle
        // there.
        circle.setCornerRadius(DimenUtils2.dpToPx(context, 32.0F));
        // strokeSize is in dp and converted here; a zero stroke color skips the outline entirely.
        if (strokeColor != 0) {
            circle.setStroke(DimenUtils2.dpToPx(context, strokeSize), strokeColor);
        }
        return circle;
    }

    /**
     * Combines a 2dp ring and a checkbox icon, both in the same theme-resolved color, so the
     * custom entry matches the color-0 entry's outline.
     */
    public final Drawable createCheckboxDrawable(Context context) {
        int color = ColorUtils.resolveColor(context, 2130968607);
        Drawable circle = createRoundedDrawable(context, 0, color, 2);
        Drawable checkBox = DimenUtils.getDrawable(context, R.drawable.checkbox);
        if (checkBox != null) {
            checkBox.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        LayerDrawable layers = new LayerDrawable(new Drawable[] {circle, checkBox});
        int inset = DimenUtils2.dpToPx(context, 16.0F);
        // Layer 1 is the checkbox; a 16dp inset on every side leaves it 16dp square inside a 48dp
        // swatch.
        layers.setLayerInset(1, inset, inset, inset, inset);
        return layers;
    }

    /**
     * Returns null when nothing is selected or the index no longer fits the list.
     */
    public ColorItem getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Matches with equals and keeps the first hit; an item not in the list leaves the selection
     * unchanged, while null clears it.
     */
    public void setSelectedItem(ColorItem item) {
        if (item == null) {
            setSelectedPosition(-1);
            return;
        }
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (item.equals(getItem(i))) {
                setSelectedPosition(i);
                break;
            }
        }
    }

    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        // Skipping an unchanged position avoids redundant redraws; otherwise both rows are
        // refreshed so the old one loses its highlight.
        if (oldPosition == position) {
            return;
        }

        selectedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(position);
    }
}
