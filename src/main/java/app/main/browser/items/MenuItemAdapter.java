/*
 * Builds each menu cell in code, with no layout file, as an icon-over-title view sized to a fifth
 * of the list's width. Clicks and long clicks go to the two listeners with the cell's current
 * adapter position. Binding restyles a recycled cell from its BrowserMenuItem, and hides and
 * disables the padding cells.
 */
package app.main.browser.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuyafeng.support.widget.ImageTextView;

import lib.common.ui.list.ListViewHolder;
import lib.ui.kit.item.RowViews;

import java.util.List;

/**
 * Grid of browser menu cells: the icon over a two-line title. A checked cell is drawn in the
 * accent colour, a disabled one dimmed; the padding cells (id 22) are blank and not clickable.
 */
public class MenuItemAdapter extends RecyclerView.Adapter<ListViewHolder> {
    /** Id of the empty cells that pad the last page (BrowserMenuItem.empty()). */
    public static final int EMPTY_ID = 22;

    /**
     * The position is the cell's binding adapter position at the time of the click, an index into
     * items.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * Return true when the long click is consumed.
         */
        boolean onItemLongClick(View view, int position);
    }

    /**
     * Held as given, not copied; whoever changes this list must send the matching notify call so
     * the grid redraws.
     */
    public final List<BrowserMenuItem> items;
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;

    public MenuItemAdapter(List<BrowserMenuItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ImageTextView cell = new ImageTextView(context);
        // The grid pages sideways with five cells to a row, so a cell is a fifth of the list's width.
        cell.setLayoutParams(new RecyclerView.LayoutParams(parent.getMeasuredWidth() / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setGravity(Gravity.CENTER);
        // 5dp at the sides and 15dp above and below, around a 24dp icon and a 12sp title, give the
        // cell its height.
        cell.setPadding(RowViews.dp(context, 5), RowViews.dp(context, 15), RowViews.dp(context, 5),
                RowViews.dp(context, 15));
        cell.setCompoundDrawablePadding(RowViews.dp(context, 2));
        cell.setDrawableSize(RowViews.dp(context, 24), RowViews.dp(context, 24));
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // setLines(2) keeps every cell two lines tall, so cells in a row line up even when a title
        // fits on one line; longer titles are cut with an ellipsis.
        cell.setLines(2);
        cell.setMaxLines(2);
        cell.setEllipsize(TextUtils.TruncateAt.END);
        cell.setBackgroundResource(RowViews.attrResource(context, android.R.attr.selectableItemBackground));

        ListViewHolder holder = new ListViewHolder(cell);
        // The listeners are set once per holder, so the position is read at click time; it is
        // NO_POSITION while the holder is unbound or being removed, and such clicks are dropped.
        cell.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        cell.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            // With no listener this gives false, so the long click is not consumed.
            return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClick(v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        BrowserMenuItem item = items.get(position);
        ImageTextView cell = (ImageTextView) holder.itemView;
        // Visibility and clickability are reset on every bind because holders are recycled;
        // otherwise a holder that once showed a padding cell would stay hidden. INVISIBLE, not
        // GONE, keeps the cell's slot in the grid.
        boolean empty = item.getId() == EMPTY_ID;
        cell.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        cell.setClickable(!empty);
        cell.setLongClickable(!empty);
        if (empty) {
            return;
        }
        Context context = cell.getContext();
        // A checked cell uses the accent colour for both its title and its icon tint; any other
        // cell uses the primary text colour.
        int color = RowViews.attrColor(context, item.isChecked()
                ? android.R.attr.colorAccent : android.R.attr.textColorPrimary);
        cell.setText(item.getTitle());
        cell.setTextColor(color);
        cell.setDrawableTint(color);
        cell.setCompoundDrawablesRelative(null, item.getIcon(), null, null);
        cell.setSelected(item.isChecked());
        // A disabled cell is only dimmed to 40% opacity; it stays clickable, so the click listener
        // must check isEnabled().
        cell.setAlpha(item.isEnabled() ? 1f : 0.4f);
    }
}
