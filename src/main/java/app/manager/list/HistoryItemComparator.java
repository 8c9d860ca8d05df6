package app.manager.list;

import app.data.model.HistoryItem;
import app.links.TextCompare;

import java.util.Comparator;

/**
 * Orders legacy bookmark rows: folder rows first, then by the sort order of the settings
 * (1 newest first, 2 title, otherwise as stored).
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
    public int compare(HistoryItem a, HistoryItem b) {
        if (a.isFolder() != b.isFolder()) {
            return a.isFolder() ? -1 : 1;
        }
        if (sortOrder == 2) {
            return TextCompare.compare(a.getTitle(), b.getTitle());
        }
        int order = Integer.compare(a.getId(), b.getId());
        return sortOrder == 1 ? -order : order;
    }
}
