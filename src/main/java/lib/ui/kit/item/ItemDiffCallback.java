package lib.ui.kit.item;

import androidx.recyclerview.widget.DiffUtil;

import lib.ui.kit.list.ListItem;

import java.util.List;
import java.util.Objects;

/**
 * Diff of two item lists. Items are the same when they have the same class and the same id (or,
 * for items without an id, are equal); contents are the same when the items are equal. The lists
 * are also reachable as oldItems/newItems.
 */
public class ItemDiffCallback extends DiffUtil.Callback {
    protected final List<?> oldList;
    protected final List<?> newList;
    protected final List<?> oldItems;
    protected final List<?> newItems;

    public ItemDiffCallback(List<?> oldItems, List<?> newItems) {
        this.oldList = oldItems;
        this.newList = newItems;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        if (oldItem == null || newItem == null) {
            return oldItem == newItem;
        }
        if (oldItem.getClass() != newItem.getClass()) {
            return false;
        }
        Integer oldId = idOf(oldItem);
        if (oldId != null) {
            return oldId.equals(idOf(newItem));
        }
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    /** The row id of the kit's items; null for items without one. */
    private static Integer idOf(Object item) {
        if (item instanceof SwitchItem) {
            return ((SwitchItem) item).id;
        } else if (item instanceof ChoiceRowItem) {
            return ((ChoiceRowItem) item).id;
        } else if (item instanceof ActionItem) {
            return ((ActionItem) item).id;
        } else if (item instanceof ListItem) {
            return ((ListItem) item).getId();
        }
        return null;
    }
}
