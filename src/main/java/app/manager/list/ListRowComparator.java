package app.manager.list;

import app.bookmark.list.ListRow;
import app.links.TextCompare;

import java.util.Comparator;

/**
 * Order of bookmark list rows for a sort order of the settings: the parent entry first, then
 * folders, then bookmarks; within each, 0 stored position, 1 reverse position, 2 title.
 */
public class ListRowComparator implements Comparator<ListRow> {
    private final int sortOrder;

    private ListRowComparator(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public static ListRowComparator forSortOrder(int sortOrder) {
        return new ListRowComparator(sortOrder);
    }

    @Override
    public int compare(ListRow o1, ListRow o2) {
        if (o1.isUnselectable() != o2.isUnselectable()) {
            return o1.isUnselectable() ? -1 : 1;
        }
        boolean f1 = o1.getFolder() != null;
        boolean f2 = o2.getFolder() != null;
        if (f1 != f2) {
            return f1 ? -1 : 1;
        }
        if (sortOrder == 2) {
            return TextCompare.compare(o1.getTitle(), o2.getTitle());
        }
        int p1 = f1 ? o1.getFolder().getPosition() : o1.getBookmark().getPosition();
        int p2 = f2 ? o2.getFolder().getPosition() : o2.getBookmark().getPosition();
        return sortOrder == 1 ? Integer.compare(p2, p1) : Integer.compare(p1, p2);
    }
}
