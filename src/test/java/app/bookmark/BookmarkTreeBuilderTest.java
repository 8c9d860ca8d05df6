/*
 * Tests BookmarkTreeBuilder.buildEntryTree on four folders: a and c under the root, b under a, and
 * d under a missing parent x. shape renders each entry as its id and level, adds * to the selected
 * entry and writes "root" for the root entry, whose id is empty. This lets the results of the two
 * sort orders be compared as strings.
 */
package app.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.browser.di.AppServices;
import app.data.bookmark.Folder;

/** The folder tree the pickers show. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTreeBuilderTest {

    private static Folder folder(String id, String title, String parent, int position) {
        Folder f = Folder.create(id, parent);
        f.setTitle(title);
        f.setPosition(position);
        return f;
    }

    private static List<Folder> folders() {
        List<Folder> list = new ArrayList<>();
        // Positions and titles give opposite orders: by position a (0) comes before c (1), and by
        // title c (A2) comes before a (B1).
        list.add(folder("c", "A2", "", 1));
        list.add(folder("b", "Z", "a", 0));
        list.add(folder("a", "B1", "", 0));
        list.add(folder("d", "Lost", "x", 0));
        return list;
    }

    private static String shape(List<SelectableFolder> tree) {
        StringBuilder sb = new StringBuilder();
        for (SelectableFolder f : tree) {
            sb.append(f.getFolder().getId().isEmpty() ? "root" : f.getFolder().getId())
                    .append(f.getLevel()).append(f.isSelected() ? "*" : "").append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void childrenFollowTheirParentInSortOrder() {
        AppServices.getSettings().setSortOrder(0);
        List<Folder> list = folders();
        // The selected id is b, so only b2 carries the star; the root entry is added first at
        // level 0.
        List<SelectableFolder> tree = BookmarkTreeBuilder.buildEntryTree(list, "b");
        assertEquals("root0 a1 b2* c1", shape(tree));
        // The orphan is left out of the tree and left in the caller's list.
        assertEquals(1, list.size());
        assertEquals("d", list.get(0).getId());
        assertFalse(tree.get(0).isSelected());
    }

    @Test
    public void byTitleAndRootSelected() {
        AppServices.getSettings().setSortOrder(2);
        List<SelectableFolder> tree = BookmarkTreeBuilder.buildEntryTree(folders(), "");
        // Sort order 2 orders by title here: A2 before B1 puts c ahead of a, and b still follows
        // its parent a.
        assertEquals("root0* c1 a1 b2", shape(tree));
        assertTrue(tree.get(0).isSelected());
    }
}
