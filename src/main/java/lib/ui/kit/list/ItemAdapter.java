package lib.ui.kit.list;

import android.view.View;

import lib.ui.kit.adapter.MultiTypeAdapter;
import shared.toolkit.widget.items.ActionItemBinder;

import java.util.List;

/**
 * MultiTypeAdapter with a ListItem row binder registered. A click on an enabled switch row flips
 * its checked state first, so the listeners read the new state.
 */
public class ItemAdapter extends MultiTypeAdapter {
    public interface Listener {
        void onItemClick(View view, int position, ListItem item);
    }

    public interface OnItemClickListener {
        void onRowClick(View view, int position, ListItem item);
    }

    public Listener listener;
    public OnItemClickListener onItemClickListener;

    public ItemAdapter(List<?> items) {
        super(items);
        ActionItemBinder binder = new ActionItemBinder();
        binder.setOnItemClickListener(this::onRowClicked);
        register(ListItem.class, binder);
    }

    private void onRowClicked(View view, int position, Object item) {
        if (!(item instanceof ListItem)) {
            return;
        }
        ListItem row = (ListItem) item;
        if (row.isSwitch() && row.isEnabled()) {
            row.toggleChecked();
        }
        if (listener != null) {
            listener.onItemClick(view, position, row);
        }
        if (onItemClickListener != null) {
            onItemClickListener.onRowClick(view, position, row);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Position of the ListItem with that id, or -1.
     */
    public int findPosition(int id) {
        List<Object> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ListItem && ((ListItem) item).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public int getPositionById(int id) {
        return findPosition(id);
    }

    /**
     * The ListItem at that position; null when out of range or not a ListItem.
     */
    public ListItem getItem(int position) {
        List<Object> items = getItems();
        if (position < 0 || position >= items.size()) {
            return null;
        }
        Object item = items.get(position);
        return item instanceof ListItem ? (ListItem) item : null;
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }
}
