package app.manager.list;

import app.data.model.HistoryItem;
import app.links.TextCompare;

import java.util.Comparator;

/**
 * Order of legacy bookmark rows for a sort order of the settings: folders first; within them
 * 0 stored order (id), 1 reverse order, 2 title.
 */
public class HistoryItemComparator implements Comparator<HistoryItem> {
    private final int sortOrder;

    private HistoryItemComparator(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public static HistoryItemComparator forSortOrder(int sortOrder) {
        return new HistoryItemComparator(sortOrder);
    }

    @Override
    public int compare(HistoryItem o1, HistoryItem o2) {
        if (o1.isFolder() != o2.isFolder()) {
            return o1.isFolder() ? -1 : 1;
        }
        if (sortOrder == 2) {
            return TextCompare.compare(o1.getTitle(), o2.getTitle());
        }
        return sortOrder == 1 ? Integer.compare(o2.getId(), o1.getId()) : Integer.compare(o1.getId(), o2.getId());
    }
}
