package app.bookmark.list;

import lib.ui.kit.item.ItemDiffCallback;

import java.util.List;
import java.util.Objects;

/**
 * Diff of the bookmark list rows. Rows are the same row when both show the folder with the same
 * id (the ".." row only matches another ".." row) or the bookmark with the same id; they are
 * unchanged when they are equal.
 */
public class ItemDiffer extends ItemDiffCallback {

    public ItemDiffer(List<?> oldItems, List<?> newItems) {
        super(oldItems, newItems);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        if (!(oldItem instanceof ListRow) || !(newItem instanceof ListRow)) {
            return super.areItemsTheSame(oldItemPosition, newItemPosition);
        }
        ListRow oldRow = (ListRow) oldItem;
        ListRow newRow = (ListRow) newItem;
        if (oldRow.isUnselectable() != newRow.isUnselectable()) {
            return false;
        }
        if (oldRow.getFolder() != null && newRow.getFolder() != null) {
            return Objects.equals(oldRow.getFolder().getId(), newRow.getFolder().getId());
        }
        if (oldRow.getBookmark() != null && newRow.getBookmark() != null) {
            return Objects.equals(oldRow.getBookmark().getId(), newRow.getBookmark().getId());
        }
        return false;
    }
}
