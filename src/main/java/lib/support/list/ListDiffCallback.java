package lib.support.list;

import lib.ui.kit.item.ItemDiffCallback;

import java.util.List;

/**
 * Diff of two string lists: equal strings are the same row with the same contents.
 */
public class ListDiffCallback extends ItemDiffCallback {

    public ListDiffCallback(List<String> oldItems, List<String> newItems) {
        super(oldItems, newItems);
    }
}
