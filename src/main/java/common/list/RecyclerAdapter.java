package common.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import lib.common.ui.list.ListViewHolder;

import java.util.List;

/**
 * Single-type adapter: rows come from a LayoutFactory and subclasses bind them in bindView. Row
 * clicks and long clicks go to the listeners with the row's adapter position.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<ListViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public final LayoutInflaters.LayoutFactory layoutFactory;
    public List<T> items;
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;

    public RecyclerAdapter(LayoutInflaters.LayoutFactory layoutFactory, List<T> items) {
        this.layoutFactory = layoutFactory;
        this.items = items;
    }

    /**
     * Called once per created row, before it is used; subclasses style the row here. The click
     * listeners are wired by the adapter whether or not this calls super.
     */
    public void onCreateItemView(View itemView) {
    }

    public abstract void bindView(ListViewHolder holder, T item, int position);

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutFactory.createView(parent);
        onCreateItemView(view);
        ListViewHolder holder = new ListViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClick(v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        bindView(holder, items.get(position), position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int size() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    /** Replaces the list and rebinds every row. */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** Removes the row's item from the list and animates the removal. */
    public void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /** Rebinds the row with the sticky-header flag as payload. */
    public void setItemSticky(int position, Boolean sticky) {
        notifyItemChanged(position, sticky);
    }

    /** Replaces the list and dispatches the callback's diff of the old and new lists. */
    public void submitList(List<T> items, DiffUtil.Callback callback) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        this.items = items;
        result.dispatchUpdatesTo(this);
    }
}
