/*
 * Robolectric tests drive the bookmark and folder editors from three places: the bookmark page's
 * row menu, an editor opened directly with arguments, and the folder picker. setUp clears the
 * cached page state, sets sort order 0 and stores one folder "Work" and one bookmark "Alpha". As a
 * result the page lists the folder row first and the bookmark row below it. Before typing, each
 * test waits with BookmarkShell.await until the editor is on top and its field is filled. It then
 * presses the action-bar button found by the text of string 0x7f1000e9 and waits for the stored
 * data or the page titles to change.
 */
package app.bookmark;

import static mark.via.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.bookmark.list.BookmarkFragment;
import app.bookmark.list.BookmarkShell;
import app.browser.data.bookmark.Bookmark;
import app.browser.di.AppServices;
import app.data.bookmark.BookmarkDataSource;
import app.data.bookmark.Folder;
import mark.via.Screens;
import mark.via.Shell;

/** The bookmark and folder editors opened from the bookmark page. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkEditFragmentTest {
    /**
     * Shared store that setUp fills and that the tests read back after each save.
     */
    private BookmarkDataSource data;
    /**
     * The folder inserted in setUp; the folder tests look it up again by its id after renaming.
     */
    private Folder work;

    @Before
    public void setUp() {
        // Removes the page's remembered folder and query so that state from an earlier test does
        // not reopen; it runs before the inserts so the first page load sees only this test's
        // data.
        lib.common.ui.cache.CacheManager.getInstance().remove("BOOKMARK_CACHE");
        // Sort order 0 keeps the folder row above the bookmark row, which the row indices in the
        // tests rely on.
        AppServices.getSettings().setSortOrder(0);
        data = AppServices.getBookmarkDataSource();
        work = Folder.create("Work");
        data.insertFolder(work);
        data.insertBookmark(Bookmark.create("https://a.com/", "Alpha"));
    }

    /** Opens the editor of the bookmark below the folder row from its row menu, once the bookmark has loaded. */
    private static BookmarkEditFragment openEditorOfFirstBookmark(BookmarkShell s, BookmarkFragment page) {
        // Row 1 is the bookmark because the folder row comes first; menu item 2 is the one that
        // leads to the editor, as the wait below confirms.
        BookmarkShell.row(page, 1).performLongClick();
        Screens.pick(2);
        // The editor fills its title field after it has loaded, so waiting for a non-empty title
        // means the test reads loaded values and not the empty initial field.
        BookmarkShell.await(() -> top(s.shell) instanceof BookmarkEditFragment
                && ((BookmarkEditFragment) top(s.shell)).titleEdit.getText().length() > 0);
        return (BookmarkEditFragment) top(s.shell);
    }

    @Test
    public void editABookmarkFromItsRowMenu() {
        BookmarkShell s = new BookmarkShell();
        BookmarkFragment page = s.openBookmarks();
        BookmarkEditFragment editor = openEditorOfFirstBookmark(s, page);
        assertEquals("Alpha", editor.titleEdit.getText().toString());
        // The button is looked up once and clicked twice, first with an empty title and then with
        // valid input.
        View save = Screens.findText(editor.actionBar, s.shell.getString(0x7f1000e9));

        // An empty title is refused: the field takes the focus and nothing is stored.
        editor.titleEdit.setText("");
        save.performClick();
        // Pending work runs before the store is read, so a save scheduled by the refused click
        // would have shown up here.
        BookmarkShell.idle();
        assertTrue(editor.titleEdit.hasFocus());
        assertEquals("Alpha", data.getBookmarks().get(0).getTitle());

        editor.titleEdit.setText("A2");
        // The address is typed without a scheme; the check at the end only asks that the stored
        // URL contains a2.com, so any prefix the editor adds is accepted.
        editor.urlEdit.setText("a2.com");
        BookmarkShell.pass(500);
        save.performClick();
        // The page reloads after the save, so the test waits for the titles; the edited bookmark
        // keeps its place below the folder.
        BookmarkShell.await(() -> BookmarkShell.titles(page).equals("Work,A2,"));
        assertEquals("Work,A2,", BookmarkShell.titles(page));
        assertTrue(top(s.shell) instanceof h.a.tabs.TabsFragment);
        // Still one bookmark: the edit replaced Alpha rather than adding a second entry.
        assertEquals(1, data.getBookmarks().size());
        assertTrue(data.getBookmarks().get(0).getUrl().contains("a2.com"));
    }

    /** The editor opened for an address (no screen of the app opens it so): a known address is updated, a new one added. */
    @Test
    public void editingByUrlUpdatesTheStoredBookmarkAndANewOneIsAdded() {
        AppServices.getSettings().setAgreementState(1);
        Bundle args = new Bundle();
        // The url matches the bookmark stored in setUp, so the editor shows that stored title
        // "Alpha" and not the "From page" title in the arguments, as the assertion below checks.
        args.putString("url", "https://a.com/");
        args.putString("title", "From page");
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        shell.open(BookmarkEditFragment.class, args);
        BookmarkShell.await(() -> top(shell) instanceof BookmarkEditFragment
                && ((BookmarkEditFragment) top(shell)).titleEdit.getText().length() > 0);
        BookmarkEditFragment editor = (BookmarkEditFragment) top(shell);
        assertEquals("Alpha", editor.titleEdit.getText().toString());
        editor.titleEdit.setText("Alpha 2");
        BookmarkShell.pass(500);
        Screens.findText(editor.actionBar, shell.getString(0x7f1000e9)).performClick();
        // No list page is open here, so the wait watches the store itself.
        BookmarkShell.await(() -> "Alpha 2".equals(data.getBookmarks().get(0).getTitle()));
        assertEquals(1, data.getBookmarks().size());
        assertEquals("Alpha 2", data.getBookmarks().get(0).getTitle());

        // The same Bundle is reused with an address that is not stored, which makes the editor add
        // a bookmark instead of updating one.
        args.putString("url", "https://new.com/");
        args.putString("title", "New");
        // A second activity opens the editor again with the changed arguments.
        Shell again = Robolectric.buildActivity(Shell.class).setup().get();
        again.open(BookmarkEditFragment.class, args);
        BookmarkShell.await(() -> top(again) instanceof BookmarkEditFragment
                && ((BookmarkEditFragment) top(again)).titleEdit.getText().length() > 0);
        BookmarkEditFragment second = (BookmarkEditFragment) top(again);
        BookmarkShell.pass(500);
        Screens.findText(second.actionBar, again.getString(0x7f1000e9)).performClick();
        // The toast follows the save on the main thread.
        BookmarkShell.await(() -> again.getString(0x7f100196).equals(ShadowToast.getTextOfLatestToast()));
        // Two bookmarks now: the updated "Alpha 2" and the new one.
        assertEquals(2, data.getBookmarks().size());
        assertEquals(again.getString(0x7f100196), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameAFolderAndRefuseADescendantAsItsParent() {
        // Sub is stored as a child of Work so that it can be offered as an invalid parent for
        // Work.
        Folder sub = Folder.create("Sub");
        sub.setParentId(work.getId());
        data.insertFolder(sub);
        BookmarkShell s = new BookmarkShell();
        BookmarkFragment page = s.openBookmarks();
        // Row 0 is the Work folder; menu item 0 opens the folder editor, as the wait confirms.
        BookmarkShell.row(page, 0).performLongClick();
        Screens.pick(0);
        BookmarkShell.await(() -> top(s.shell) instanceof FolderEditFragment
                && ((FolderEditFragment) top(s.shell)).nameInput.getText().length() > 0);
        FolderEditFragment editor = (FolderEditFragment) top(s.shell);
        assertEquals("Work", editor.nameInput.getText().toString());

        editor.nameInput.setText("Job");
        // Sub lies below Work: choosing it as the parent is dropped, the new name is kept.
        editor.viewModel.setParentFolder(sub);
        BookmarkShell.pass(500);
        // Seconds since the epoch, taken before the click, so the stored modify time must fall
        // within a 5-second window starting here.
        long before = System.currentTimeMillis() / 1000;
        Screens.findText(editor.actionBar, s.shell.getString(0x7f1000e9)).performClick();
        // The renamed folder stays at the top level with Alpha after it.
        BookmarkShell.await(() -> BookmarkShell.titles(page).equals("Job,Alpha,"));
        assertEquals("Job,Alpha,", BookmarkShell.titles(page));
        Folder saved = data.getFolder(work.getId());
        assertEquals("Job", saved.getTitle());
        // The parent is still the root because the descendant chosen as parent was dropped.
        assertEquals(Folder.ROOT_ID, saved.getParentId());
        // Times are stored in seconds.
        assertTrue(saved.getModifyTime() >= before && saved.getModifyTime() <= before + 5);
    }

    /** A folder made in the picker after leaving its nested editor unsaved still reaches the bookmark. */
    @Test
    public void aFolderMadeAfterLeavingTheNestedEditorReachesTheBookmark() {
        BookmarkShell s = new BookmarkShell();
        BookmarkFragment page = s.openBookmarks();
        BookmarkEditFragment editor = openEditorOfFirstBookmark(s, page);
        // The picker here is a FolderEditFragment; a non-null editing folder means its view model
        // has loaded.
        editor.openFolderPicker();
        BookmarkShell.await(() -> top(s.shell) instanceof FolderEditFragment
                && ((FolderEditFragment) top(s.shell)).viewModel.getEditingFolder().getValue() != null);
        FolderEditFragment folders = (FolderEditFragment) top(s.shell);
        // createFolder pushes a second, nested FolderEditFragment, so the wait looks for an
        // instance other than folders.
        folders.createFolder();
        BookmarkShell.await(() -> top(s.shell) instanceof FolderEditFragment && top(s.shell) != folders);
        // Back leaves the nested editor without saving and returns to the picker instance.
        Screens.back(s.shell);
        BookmarkShell.await(() -> top(s.shell) == folders);
        // The name is typed into the picker's own field after the return; saving it must still
        // reach the bookmark editor underneath.
        folders.nameInput.setText("Apps");
        BookmarkShell.pass(500);
        Screens.findText(folders.actionBar, s.shell.getString(0x7f1000e9)).performClick();
        // Saving returns to the same bookmark editor instance, whose folder label then shows the
        // new folder's name.
        BookmarkShell.await(() -> top(s.shell) == editor && "Apps".equals(editor.folderView.getText().toString()));
        assertEquals("Apps", editor.folderView.getText().toString());
    }
}
