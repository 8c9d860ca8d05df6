package lib.ui.kit.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import lib.common.ui.list.ListViewHolder;

/**
 * Makes and binds the rows of one item class in a MultiTypeAdapter. Subclasses call bindItem from
 * onBindViewHolder to get the click listeners wired to the row.
 */
public abstract class ItemBinder<T> {
    public ItemClickListener<T> itemClickListener;
    public ItemLongClickListener<T> itemLongClickListener;
    public boolean checkable;

    public abstract ListViewHolder onCreateViewHolder(Context context, ViewGroup parent);

    public abstract void onBindViewHolder(ListViewHolder holder, T item);

    /**
     * Sets the row's click and long-click listeners for this item. The position is read when the
     * click happens, so moved rows report where they are now.
     */
    protected void bindItem(ListViewHolder holder, T item) {
        View row = holder.itemView;
        ItemClickListener<T> clickListener = itemClickListener;
        if (clickListener != null) {
            row.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(v, position, item);
                }
            });
        } else {
            row.setOnClickListener(null);
            row.setClickable(false);
        }
        ItemLongClickListener<T> longClickListener = itemLongClickListener;
        if (longClickListener != null) {
            row.setOnLongClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                return position != RecyclerView.NO_POSITION
                        && longClickListener.onItemLongClick(v, position, item);
            });
        } else {
            row.setOnLongClickListener(null);
            row.setLongClickable(false);
        }
        if (checkable) {
            // Checkable rows are announced as check items whose state is the row's selected state.
            row.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setCheckable(true);
                    info.setChecked(host.isSelected());
                }
            });
        }
    }

    protected void bindDefaults(ListViewHolder holder, T item) {
        bindItem(holder, item);
    }

    protected void bindRow(ListViewHolder holder, T item) {
        bindItem(holder, item);
    }

    protected void bindBase(ListViewHolder holder, T item) {
        bindItem(holder, item);
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setItemClickListener(ItemClickListener<T> listener) {
        setOnItemClickListener(listener);
    }

    public void setClickListener(ItemClickListener<T> listener) {
        setOnItemClickListener(listener);
    }

    public void setOnClickListener(ItemClickListener<T> listener) {
        setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(ItemLongClickListener<T> listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnLongClickListener(ItemLongClickListener<T> listener) {
        setOnItemLongClickListener(listener);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
