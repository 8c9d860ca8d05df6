/*
 * Binds a list of items to RecyclerView rows of one kind: subclasses create the row view and bind
 * each item, while onCreateViewHolder attaches the click and long-click handlers once per row.
 * Those handlers read the row's adapter position at tap time, so they stay correct after inserts
 * and removals, and they call whichever listener is set at that moment. The list is held by
 * reference and changed in place by the add, remove and set methods, each followed by its notify
 * call; insert, remove and set only delegate to them.
 */
package lib.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import lib.common.ui.list.ListViewHolder;

import java.util.List;

/**
 * Single-type adapter whose subclasses make the row view and bind it. Row clicks and long clicks
 * go to the listeners with the row's adapter position.
 */
public abstract class ListAdapter<T> extends RecyclerView.Adapter<ListViewHolder> {
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /** The same listener under its other name. */
    public interface OnItemClickListener extends ItemClickListener {
    }

    public List<T> items;
    public ItemClickListener itemClickListener;
    public ItemLongClickListener itemLongClickListener;

    public ListAdapter(List<T> items) {
        this.items = items;
    }

    public abstract View onCreateItemView(Context context, ViewGroup parent);

    public abstract void onBindItem(ListViewHolder holder, T item, int position);

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListViewHolder holder = new ListViewHolder(onCreateItemView(parent.getContext(), parent));
        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION means the row has no current place in this adapter, for example while it
            // is being removed; such taps are dropped.
            int position = holder.getBindingAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            // The long click counts as consumed only when a listener exists, the position is valid
            // and the listener itself returns true.
            return itemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && itemLongClickListener.onItemLongClick(v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        onBindItem(holder, items.get(position), position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * The item at that position; null when the position is out of range (such as -1).
     */
    public T getItem(int position) {
        // Negative or too-large positions give null instead of the exception that get would throw.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Replaces the list and rebinds every row. */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(int position, T item) {
        // The list must support add and the position must be within 0..size; otherwise the list
        // throws before any notify call.
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void insert(int position, T item) {
        addItem(position, item);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(int position) {
        removeItem(position);
    }

    public void setItem(int position, T item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    public void set(int position, T item) {
        setItem(position, item);
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }
}
