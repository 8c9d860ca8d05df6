package app.manager.list;

import app.bookmark.list.ListRow;
import app.links.TextCompare;

import java.util.Comparator;

/**
 * Orders bookmark list rows: the ".." row first, folders before bookmarks, then by the sort order
 * of the settings (1 position descending, 2 title, otherwise position), as BookmarkTreeBuilder does.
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
    public int compare(ListRow a, ListRow b) {
        if (a.isUnselectable() != b.isUnselectable()) {
            return a.isUnselectable() ? -1 : 1;
        }
        boolean folderA = a.getFolder() != null;
        boolean folderB = b.getFolder() != null;
        if (folderA != folderB) {
            return folderA ? -1 : 1;
        }
        if (sortOrder == 2) {
            return TextCompare.compare(a.getTitle(), b.getTitle());
        }
        int order = Integer.compare(position(a), position(b));
        return sortOrder == 1 ? -order : order;
    }

    private static int position(ListRow row) {
        return row.getFolder() != null ? row.getFolder().getPosition() : row.getBookmark().getPosition();
    }
}
