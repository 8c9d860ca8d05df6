package app.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bookmark.list.BookmarkShell;
import app.bookmark.list.ListRow;
import app.browser.data.bookmark.Bookmark;
import app.browser.di.AppServices;
import app.data.bookmark.BookmarkDataSource;
import app.data.bookmark.Folder;

/** The bookmark chooser Shell opens for v://bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class FolderPickerDialogTest {

    /**
     * Scans all fragments of the activity and returns null when none is a FolderPickerDialog,
     * which is how the waits detect that the dialog closed.
     */
    private static FolderPickerDialog dialog(BookmarkShell s) {
        for (Fragment f : s.shell.getSupportFragmentManager().getFragments()) {
            if (f instanceof FolderPickerDialog) {
                return (FolderPickerDialog) f;
            }
        }
        return null;
    }

    /**
     * Every title is followed by a comma, so two rows give "..,Wiki," and no rows give an empty
     * string.
     */
    private static String titles(FolderPickerDialog d) {
        StringBuilder sb = new StringBuilder();
        for (ListRow row : d.adapter.getItems()) {
            sb.append(row.getTitle()).append(',');
        }
        return sb.toString();
    }

    /**
     * A layout pass at 800x2000 is needed before view holders can be looked up by adapter
     * position.
     */
    private static View row(FolderPickerDialog d, int position) {
        d.recyclerView.measure(800, 2000);
        d.recyclerView.layout(0, 0, 800, 2000);
        return d.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void browseFromAFolderAndOpenTheBookmarkPicked() {
        BookmarkDataSource data = AppServices.getBookmarkDataSource();
        AppServices.getSettings().setSortOrder(0);
        BookmarkShell s = new BookmarkShell();
        // With no bookmarks at all the chooser shows its empty text.
        s.shell.openUrl("v://bookmarks");
        BookmarkShell.await(() -> dialog(s) != null && dialog(s).emptyView != null
                && dialog(s).emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dialog(s).emptyView.getVisibility());
        // The dialog is dismissed and the test waits for it to go, so the next openUrl shows a new
        // one.
        dialog(s).dismiss();
        BookmarkShell.await(() -> dialog(s) == null);

        Folder work = Folder.create("Work");
        data.insertFolder(work);
        Folder empty = Folder.create("Empty");
        empty.setParentId(work.getId());
        data.insertFolder(empty);
        Bookmark wiki = Bookmark.create("https://wiki.com/", "Wiki");
        wiki.setFolderId(work.getId());
        data.insertBookmark(wiki);
        data.insertBookmark(Bookmark.create("https://a.com/", "Alpha"));

        // Starting in Work, the list holds a ".." row, the subfolder, then the bookmark; Alpha,
        // which is at the root, is absent.
        s.shell.openUrl("v://bookmarks/?folder=" + work.getId());
        BookmarkShell.await(() -> dialog(s) != null && dialog(s).adapter != null && dialog(s).adapter.getItemCount() > 0);
        FolderPickerDialog d = dialog(s);
        assertEquals("..,Empty,Wiki,", titles(d));
        assertEquals("Work", d.titleView.getText().toString());

        // Into the subfolder and back up through its ".." row.
        row(d, 1).performClick();
        // Empty has no children, so only the ".." row remains.
        BookmarkShell.await(() -> d.adapter.getItemCount() == 1);
        assertEquals("..,", titles(d));
        row(d, 0).performClick();
        BookmarkShell.await(() -> d.adapter.getItemCount() == 3);

        // Row 2 is Wiki; picking it closes the dialog and loads its address in the shell.
        row(d, 2).performClick();
        BookmarkShell.await(() -> dialog(s) == null);
        assertNull(dialog(s));
        assertEquals("https://wiki.com/", s.shell.currentUrl);
    }
}
