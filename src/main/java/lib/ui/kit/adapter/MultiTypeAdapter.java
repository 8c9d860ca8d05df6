package lib.ui.kit.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import lib.common.ui.list.ListViewHolder;
import lib.ui.kit.item.ItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of mixed items. Each item class is bound by the binder registered for it,
 * or for its nearest registered superclass.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<ListViewHolder> {
    public final List<Class<?>> classes = new ArrayList<>();
    public final List<ItemBinder<?>> binders = new ArrayList<>();
    public List<Object> items;

    @SuppressWarnings("unchecked")
    public MultiTypeAdapter(List<?> items) {
        this.items = (List<Object>) items;
    }

    /**
     * A class registered again gets the new binder.
     */
    public <T> void register(Class<T> clazz, ItemBinder<? super T> binder) {
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            binders.set(index, binder);
        } else {
            classes.add(clazz);
            binders.add(binder);
        }
    }

    /**
     * The live list: callers may change it and then notify.
     */
    public List<Object> getItems() {
        return items;
    }

    /**
     * Replaces the list without notifying: callers diff the old list against the new one and
     * dispatch the result. Given the current list again (refilled in place, so nothing to diff),
     * every row is rebound.
     */
    @SuppressWarnings("unchecked")
    public void setItems(List<?> items) {
        boolean same = items == this.items;
        this.items = (List<Object>) items;
        if (same) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The index of the binder of the item's class, walking up the superclasses.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            int index = classes.indexOf(c);
            if (index >= 0) {
                return index;
            }
        }
        throw new IllegalStateException("No binder registered for " + item.getClass().getName());
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(parent.getContext(), parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ListViewHolder holder, int position) {
        ItemBinder<Object> binder = (ItemBinder<Object>) binders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, items.get(position));
    }
}
