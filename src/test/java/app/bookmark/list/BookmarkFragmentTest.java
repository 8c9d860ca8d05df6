/*
 * Robolectric tests cover BookmarkFragment, the bookmark page BookmarkShell opens in the pager.
 * They cover browsing, back, search, selection with delete and move, row menus, sorting, new
 * folders, HTML import and export, remembered state and drag reordering. setUp stores Work holding
 * Wiki, plus root bookmarks Alpha and Beta, so the root page lists "Work,Beta,Alpha,". Tests act
 * through the page's views and action bar, wait with BookmarkShell.await for the list or the
 * store, and read results back from BookmarkDataSource. The helpers edit, save, picker and answer
 * share the steps for opening and saving the folder editor, finding the picker and returning a
 * document picker result.
 */
package app.bookmark.list;

import mark.via.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.bookmark.FolderEditFragment;
import app.bookmark.PickerFragment;
import com.cocos.service.R;

import app.browser.data.bookmark.Bookmark;
import app.browser.di.AppServices;
import app.data.bookmark.BookmarkDataSource;
import app.data.bookmark.Folder;

/** The bookmark page of the pager Shell opens for menu item 2. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkFragmentTest {
    private BookmarkDataSource data;
    private Folder work;

    @Before
    public void setUp() {
        // The page's remembered folder and query live in a process-wide cache.
        lib.common.ui.cache.CacheManager.getInstance().remove("BOOKMARK_CACHE");
        data = AppServices.getBookmarkDataSource();
        AppServices.getSettings().setSortOrder(0);
        work = Folder.create("Work");
        data.insertFolder(work);
        Bookmark w = Bookmark.create("https://work.com/", "Wiki");
        w.setFolderId(work.getId());
        data.insertBookmark(w);
        Bookmark a = Bookmark.create("https://a.com/", "Alpha");
        // Alpha gets position 1 while Beta keeps its default, so sort order 0 lists Beta before
        // Alpha.
        a.setPosition(1);
        data.insertBookmark(a);
        data.insertBookmark(Bookmark.create("https://b.com/", "Beta"));
    }

    @Test
    public void browseIntoAFolderOpenABookmarkAndGoBack() {
        BookmarkShell s = new BookmarkShell();
        BookmarkFragment page = s.openBookmarks();
        assertEquals("Work,Beta,Alpha,", BookmarkShell.titles(page));

        // Row 0 is the Work folder; opening it lists a ".." row first.
        BookmarkShell.row(page, 0).performClick();
        BookmarkShell.await(() -> BookmarkShell.titles(page).equals("..,Wiki,"));
        // The search hint names the open folder, formatted from string 0x7f100229 with "Work".
        assertEquals(s.shell.getString(0x7f100229, "Work"), page.searchField.getHint().toString());

        // Back in a subfolder goes to its parent.
        s.shell.getOnBackPressedDispatcher().onBackPressed();
        BookmarkShell.await(() -> BookmarkShell.titles(page).equals("Work,Beta,Alpha,"));
        assertEquals("Work,Beta,Alpha,", BookmarkShell.titles(page));

        // A bookmark opens in the browser: the pager closes and the toolbar shows it.
        BookmarkShell.row(page, 2).performClick();
        BookmarkShell.await(() -> s.pager() == null);
        assertNull(s.pager());
        assertEquals("https://a.com/", s.shell.currentUrl);
    }

    @Test
    public void backAtTheRootLeavesThePager() {
        BookmarkShell s = new BookmarkShell();
        s.openBookmarks();
        s.shell.getOnBackPressedDispatcher().onBackPressed();
        BookmarkShell.await(() -> s.pager() == null);
        assertNull(s.pager());
        // Back at the root closes the pager but leaves the activity running.
        assertFalse(s.shell.isFinishing());
    }

    @Test
    public void searchFiltersAndDragIsRefusedWhileFiltered() {
        BookmarkShell s = new BookmarkShell();
        BookmarkFragment page = s.openBookmarks();
        // "ph" appears only in Alpha's title, so only Alpha remains.
        page.searchField.setText("ph");
        BookmarkShell.await(() -> BookmarkShell.titles(page).equals("Alpha,"));
        assertEquals("Alpha,", BookmarkShell.titles(page));
        RecyclerView list = page.recyclerView;
        // Called only for its layout pass, so that the view holders below exist.
        BookmarkShell.row(page, 0);
        // onMove refuses even a drop on the same row while a query filters the list.
        assertFalse(page.new ReorderCallback().onMove(list,
                list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(0)));

        page.searchField.setText("");
        BookmarkShell.await(() -> BookmarkShell.titles(page).equals("Work,Beta,Alpha,"));
        assertEquals("Work,Beta,Alpha,", BookmarkShell.titles(page));
    }

    @Test
    public void selectTwoAndDeleteThem() {
        BookmarkShell s = new BookmarkShell();
        BookmarkFragment page = s.openBookmarks();
        // In selection mode, row clicks select rows instead of opening them.
        page.actionBar.findActionView(R.id.action_select).performClick();
        BookmarkShell.row(page, 1).performClick();
        BookmarkShell.row(page, 2).performClick();
        // The delete action's label carries the count, formatted from 0x7f1000c8 with 2.
        assertEquals(s.shell.getString(0x7f1000c8, 2),
                Screens.find(page.actionBar.findActionView(R.id.action_delete), android.widget.TextView.class)
                        .getText().toString());

        page.actionBar.findActionView(R.id.action_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming deletes Beta and Alpha and leaves only Work on the page; Wiki inside Work is
        // the one bookmark left in the store.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BookmarkShell.await(() -> BookmarkShell.titles(page).equals("Work,"));
        assertEquals("Work,", BookmarkShell.titles(page));
        assertEquals(1, data.getBookmarks().size());
    }

    @Test
    public void moveSelectedIntoAPickedFolderButNotIntoTheCurrentOne() {
        BookmarkShell s = new BookmarkShell();
        BookmarkFragment page = s.openBookmarks();
        page.actionBar.findActionView(R.id.action_select).performClick();
        BookmarkShell.row(page, 1).performClick();

        // The picker opened on the current folder (the root) and confirmed: nothing moves.
        page.actionBar.findActionView(R.id.action_export).performClick();
        BookmarkShell.idle();
        PickerFragment picker = picker(s);
        BookmarkShell.await(() -> picker.adapter.getItemCount() > 1);
        // Confirming with the current folder still picked leaves both root bookmarks in place.
        Screens.findText(picker.requireView(), s.shell.getString(0x7f1000e9)).performClick();
        BookmarkShell.await(() -> picker(s) == null);
        assertEquals(2, data.getBookmarks("").size());

        page.actionBar.findActionView(R.id.action_export).performClick();
        BookmarkShell.idle();
        PickerFragment again = picker(s);
        BookmarkShell.await(() -> again.adapter.getItemCount() > 1);
        // Rows: root, Work, New folder.
        again.recyclerView.measure(800, 2000);
        again.recyclerView.layout(0, 0, 800, 2000);
        // Row 1 is Work; confirming then moves Beta there.
        again.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.findText(again.requireView(), s.shell.getString(0x7f1000e9)).performClick();
        BookmarkShell.await(() -> BookmarkShell.titles(page).equals("Work,Alpha,"));
        assertEquals("Work,Alpha,", BookmarkShell.titles(page));
        // Beta is second in Work, after Wiki.
        assertEquals("Beta", data.getBookmarks(work.getId()).get(1).getTitle());
    }

    /** The picker's "New folder" row opens the folder editor; the folder made there is picked. */
    @Test
    public void moveIntoAFolderMadeFromThePicker() {
        BookmarkShell s = new BookmarkShell();
        BookmarkFragment page = s.openBookmarks();
        page.actionBar.findActionView(R.id.action_select).performClick();
        BookmarkShell.row(page, 1).performClick();
        page.actionBar.findActionView(R.id.action_export).performClick();
        BookmarkShell.idle();
        PickerFragment picker = picker(s);
        BookmarkShell.await(() -> picker.adapter.getItemCount() == 3);
        picker.recyclerView.measure(800, 2000);
        picker.recyclerView.layout(0, 0, 800, 2000);
        // Row 2 is the New folder row; clicking it puts a FolderEditFragment in the content
        // container in place of the picker.
        picker.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        BookmarkShell.idle();
        FolderEditFragment editor = (FolderEditFragment) s.shell.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        BookmarkShell.await(() -> editor.viewModel.getEditingFolder().getValue() != null);
        editor.nameInput.setText("Apps");
        BookmarkShell.pass(500);
        Screens.findText(editor.actionBar, s.shell.getString(0x7f1000e9)).performClick();
        // The wait holds until the picker is back on top, a second folder exists and the selection
        // is neither the root nor Work, which leaves only the new folder.
        BookmarkShell.await(() -> picker(s) == picker && data.getFolders().size() == 2
                && picker.viewModel.getSelectedId() != null && !Folder.isRoot(picker.viewModel.getSelectedId())
                && !work.getId().equals(picker.viewModel.getSelectedId()));
        String apps = picker.viewModel.getSelectedId();
        assertEquals("Apps", data.getFolder(apps).getTitle());

        // Confirming moves the selected Beta into Apps.
        Screens.findText(picker.requireView(), s.shell.getString(0x7f1000e9)).performClick();
        BookmarkShell.await(() -> data.getBookmarks(apps).size() == 1);
        assertEquals("Beta", data.getBookmarks(apps).get(0).getTitle());
    }

    /** A folder is renamed in the root and in a subfolder; its own subfolder is refused as parent. */
    @Test
    public void renameAFolderFromItsMenu() {
        Folder sub = Folder.create("Sub");
        sub.setParentId(work.getId());
        data.insertFolder(sub);
        BookmarkShell s = new BookmarkShell();
        BookmarkFragment page = s.openBookmarks();

        // Row 0 of the root page is Work.
        FolderEditFragment editor = edit(s, page, 0);
        // Choosing its own subfolder as parent keeps the old parent; the new name is saved.
        editor.viewModel.setParentFolder(sub);
        editor.nameInput.setText("Office");
        save(s, editor);
        assertEquals("Office", data.getFolder(work.getId()).getTitle());
        // Work stays at the root because the own-subfolder choice was dropped.
        assertTrue(Folder.isRoot(data.getFolder(work.getId()).getParentId()));

        BookmarkShell.await(() -> BookmarkShell.titles(page).startsWith("Office,"));
        BookmarkShell.row(page, 0).performClick();
        BookmarkShell.await(() -> BookmarkShell.titles(page).equals("..,Sub,Wiki,"));
        // Inside Office row 0 is "..", so Sub is row 1.
        editor = edit(s, page, 1);
        editor.nameInput.setText("Docs");
        save(s, editor);
        assertEquals("Docs", data.getFolder(sub.getId()).getTitle());
        // Sub keeps Work as its parent; only its name changed.
        assertEquals(work.getId(), data.getFolder(sub.getId()).getParentId());
    }

    /**
     * Long-clicks a folder row and picks menu item 0, then takes the fragment in the content
     * container as the editor and waits until its view model holds a folder, so callers type into
     * a loaded editor.
     */
    private static FolderEditFragment edit(BookmarkShell s, BookmarkFragment page, int position) {
        BookmarkShell.row(page, position).performLongClick();
        Screens.pick(0);
        BookmarkShell.idle();
        FolderEditFragment editor = (FolderEditFragment) s.shell.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        BookmarkShell.await(() -> editor.viewModel.getEditingFolder().getValue() != null);
        return editor;
    }

    /** Save closes the editor once the folder is stored. */
    private static void save(BookmarkShell s, FolderEditFragment editor) {
        BookmarkShell.pass(500);
        Screens.findText(editor.actionBar, s.shell.getString(0x7f1000e9)).performClick();
        BookmarkShell.await(() -> !editor.isAdded());
        assertFalse(editor.isAdded());
    }

    /**
     * Null unless the content container holds a PickerFragment; the waits compare it with earlier
     * instances to see the picker come back.
     */
    private static PickerFragment picker(BookmarkShell s) {
        Fragment f = s.shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return f instanceof PickerFragment ? (PickerFragment) f : null;
    }

    @Test
    public void rowMenusCopyAndAddToHomeButNotForTheParentRow() {
        BookmarkShell s = new BookmarkShell();
        BookmarkFragment page = s.openBookmarks();
        // A bookmark row accepts the long click; item 5 of its menu puts the URL on the clipboard.
        assertTrue(BookmarkShell.row(page, 1).performLongClick());
        Screens.pick(5);
        ClipboardManager clipboard = (ClipboardManager) s.shell.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://b.com/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        BookmarkShell.row(page, 1).performLongClick();
        // Item 3 adds the bookmark to the favorites repository and shows toast 0x7f100044.
        Screens.pick(3);
        assertEquals(s.shell.getString(0x7f100044), ShadowToast.getTextOfLatestToast());
        assertEquals("https://b.com/", AppServices.getBookmarkRepository().getFavorites().get(0).getUrl());

        BookmarkShell.row(page, 0).performClick();
        BookmarkShell.await(() -> BookmarkShell.titles(page).equals("..,Wiki,"));
        // The ".." row refuses the long click, so performLongClick returns false.
        assertFalse(BookmarkShell.row(page, 0).performLongClick());
    }

    @Test
    public void sortByNameAndNewFolderFromTheMoreMenu() {
        BookmarkShell s = new BookmarkShell();
        BookmarkFragment page = s.openBookmarks();
        page.showSortMenu();
        // Sort item 2 orders by name, putting Alpha before Beta while the folder stays first, and
        // stores 2 as the sort order.
        Screens.pick(2);
        BookmarkShell.await(() -> BookmarkShell.titles(page).equals("Work,Alpha,Beta,"));
        assertEquals("Work,Alpha,Beta,", BookmarkShell.titles(page));
        assertEquals(2, AppServices.getSettings().getSortOrder());

        page.actionBar.findActionView(R.id.action_more).performClick();
        // Item 0 of the more menu opens the folder editor for a new folder.
        Screens.pick(0);
        BookmarkShell.idle();
        FolderEditFragment editor = (FolderEditFragment) s.shell.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        BookmarkShell.await(() -> editor.viewModel.getEditingFolder().getValue() != null);
        View save = Screens.findText(editor.actionBar, s.shell.getString(0x7f1000e9));
        // An empty name saves nothing.
        save.performClick();
        BookmarkShell.idle();
        // Only Work exists after the empty-name click.
        assertEquals(1, data.getFolders().size());

        editor.nameInput.setText("Apps");
        BookmarkShell.await(() -> false);
        save.performClick();
        // By name Apps sorts before Work, and folders still come before bookmarks.
        BookmarkShell.await(() -> BookmarkShell.titles(page).equals("Apps,Work,Alpha,Beta,"));
        assertEquals("Apps,Work,Alpha,Beta,", BookmarkShell.titles(page));
    }

    @Test
    public void importAndExportHtmlThroughTheDocumentPicker() throws Exception {
        BookmarkShell s = new BookmarkShell();
        BookmarkFragment page = s.openBookmarks();
        File file = new File(s.shell.getCacheDir(), "in.html");
        // One folder News with N1 and N2, plus a root bookmark C: three bookmarks in all, which
        // the toast from 0x7f10007a reports.
        Files.write(file.toPath(), ("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<DL><p>\n"
                + "<DT><H3>News</H3>\n<DL><p>\n<DT><A HREF=\"https://n1.com/\">N1</A>\n"
                + "<DT><A HREF=\"https://n2.com/\">N2</A>\n</DL><p>\n"
                + "<DT><A HREF=\"https://c.com/\">C</A>\n</DL><p>\n").getBytes(StandardCharsets.UTF_8));
        // pickHtmlFile starts a document picker for a result; answer returns the file's URI to it.
        page.pickHtmlFile();
        answer(s, Uri.fromFile(file));
        BookmarkShell.await(() -> BookmarkShell.titles(page).contains("News"));
        assertEquals(s.shell.getString(0x7f10007a, 3), ShadowToast.getTextOfLatestToast());
        String titles = BookmarkShell.titles(page);
        // News and Work may appear in either order, followed by Beta, Alpha and the imported C.
        assertTrue(titles, titles.matches("(News,Work|Work,News),Beta,Alpha,C,"));

        // A file with no bookmarks imports none.
        File empty = new File(s.shell.getCacheDir(), "empty.html");
        Files.write(empty.toPath(), "<DL><p></DL>".getBytes(StandardCharsets.UTF_8));
        page.pickHtmlFile();
        answer(s, Uri.fromFile(empty));
        // Toast 0x7f100165 reports that the empty file imported nothing.
        BookmarkShell.await(() -> s.shell.getString(0x7f100165).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(s.shell.getString(0x7f100165), ShadowToast.getTextOfLatestToast());

        File out = new File(s.shell.getCacheDir(), "out.html");
        // The export covers both imported entries (N2, News) and the ones from setUp (Wiki).
        page.createHtmlDocument();
        answer(s, Uri.fromFile(out));
        BookmarkShell.await(() -> s.shell.getString(0x7f100079).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(s.shell.getString(0x7f100079), ShadowToast.getTextOfLatestToast());
        String html = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains(">N2</A>") && html.contains(">Wiki</A>") && html.contains(">News</H3>"));
    }

    /** Hands the document picker's choice back to the activity. */
    private static void answer(BookmarkShell s, Uri uri) {
        ShadowActivity shadow = shadowOf(s.shell);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        BookmarkShell.idle();
    }

    @Test
    public void folderAndQueryAreRememberedWhenThePageComesBack() {
        BookmarkShell s = new BookmarkShell();
        BookmarkFragment page = s.openBookmarks();
        BookmarkShell.row(page, 0).performClick();
        BookmarkShell.await(() -> BookmarkShell.titles(page).equals("..,Wiki,"));
        page.searchField.setText("wi");
        BookmarkShell.await(() -> BookmarkShell.titles(page).equals("Wiki,"));
        // Popping the back stack removes the pager while the cached state stays.
        s.shell.getSupportFragmentManager().popBackStackImmediate();
        BookmarkShell.idle();
        assertNull(s.pager());

        // The reopened page reads the folder id and query back from the cache, so it starts inside
        // Work filtered to Wiki.
        BookmarkFragment again = s.openBookmarks();
        assertEquals("wi", again.searchField.getText().toString());
        assertEquals(work.getId(), again.listViewModel.getCurrentFolderId());
        assertEquals("Wiki,", BookmarkShell.titles(again));
    }

    @Test
    public void dragABookmarkAboveAnotherAndTheOrderIsStored() {
        BookmarkShell s = new BookmarkShell();
        BookmarkFragment page = s.openBookmarks();
        RecyclerView list = page.recyclerView;
        // Lays out the list so the three view holders exist: Work at 0, Beta at 1, Alpha at 2.
        BookmarkShell.row(page, 0);
        BookmarkFragment.ReorderCallback drag = page.new ReorderCallback();
        RecyclerView.ViewHolder alpha = list.findViewHolderForAdapterPosition(2);
        RecyclerView.ViewHolder beta = list.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder folder = list.findViewHolderForAdapterPosition(0);
        // The drag starts on Alpha.
        drag.onSelectedChanged(alpha, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG);
        // Bookmarks never cross the folders.
        assertFalse(drag.onMove(list, alpha, folder));
        assertTrue(drag.onMove(list, alpha, beta));
        // Moving from position 2 to 1 swaps Alpha and Beta on screen.
        drag.onMoved(list, alpha, 2, beta, 1, 0, 0);
        // The rows shown follow the drag before anything is stored.
        assertEquals("Work,Alpha,Beta,", BookmarkShell.titles(page));
        // Ending the drag with ACTION_STATE_IDLE comes before the wait, because the positions are
        // stored only after the drag ends.
        drag.onSelectedChanged(null, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_IDLE);
        BookmarkShell.await(() -> data.findBookmarkByUrl("https://a.com/").getPosition()
                < data.findBookmarkByUrl("https://b.com/").getPosition());
        assertTrue(data.findBookmarkByUrl("https://a.com/").getPosition()
                < data.findBookmarkByUrl("https://b.com/").getPosition());

        // Sorted by name, a drag is refused and the snackbar offers the sort menu.
        page.listViewModel.setSortMode(2);
        BookmarkShell.await(() -> false);
        // After the sort change a fresh layout pass gives current view holders for rows 1 and 2.
        BookmarkShell.row(page, 0);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        drag.onSelectedChanged(first, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG);
        assertFalse(drag.onMove(list, first, list.findViewHolderForAdapterPosition(2)));
        // The snackbar is found by its text 0x7f100080 anywhere in the decor view.
        assertTrue(Screens.findText(s.shell.getWindow().getDecorView(), s.shell.getString(0x7f100080)) != null);
    }
}
