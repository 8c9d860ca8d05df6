package app.bookmark;

import java.util.List;

/**
 * Diff of the parent-folder rows (and the action rows) of the folder editor, by the same rules
 * as DiffInput.
 */
public class FolderDiffCallback extends DiffInput {

    public FolderDiffCallback(List<?> oldItems, List<?> newItems) {
        super(oldItems, newItems);
    }
}
