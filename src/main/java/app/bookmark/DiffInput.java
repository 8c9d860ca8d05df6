package app.bookmark;

import lib.ui.kit.item.ItemDiffCallback;

import java.util.List;
import java.util.Objects;

/**
 * Diff of the folder rows (and the action rows) of the folder lists. Folder rows are the same row
 * when they show the same folder id, and unchanged when they are equal (level and selection
 * included); action rows are matched by title.
 */
public class DiffInput extends ItemDiffCallback {

    public DiffInput(List<?> oldItems, List<?> newItems) {
        super(oldItems, newItems);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        if (oldItem == null || newItem == null || oldItem.getClass() != newItem.getClass()) {
            return super.areItemsTheSame(oldItemPosition, newItemPosition);
        }
        if (oldItem instanceof SelectableFolder) {
            return Objects.equals(((SelectableFolder) oldItem).getFolder().getId(),
                    ((SelectableFolder) newItem).getFolder().getId());
        }
        if (oldItem instanceof FolderActionItem) {
            return Objects.equals(((FolderActionItem) oldItem).getTitle(), ((FolderActionItem) newItem).getTitle());
        }
        return super.areItemsTheSame(oldItemPosition, newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        if (oldItem instanceof FolderActionItem && newItem instanceof FolderActionItem) {
            return Objects.equals(((FolderActionItem) oldItem).getTitle(), ((FolderActionItem) newItem).getTitle());
        }
        return super.areContentsTheSame(oldItemPosition, newItemPosition);
    }
}
