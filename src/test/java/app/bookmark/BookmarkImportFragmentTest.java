/*
 * Robolectric tests cover BookmarkImportFragment, the screen that lists rows of the
 * legacy_bookmarks table and can import them one at a time or all at once, or export them as HTML.
 * The first test writes four legacy rows directly into the database opened by AppDatabaseHelper
 * and opens the screen through Shell.EXTRA_FRAGMENT. It then goes through a single import, a bulk
 * import and an export, checking the store, the toasts and the written file. The second test shows
 * that a bulk import from an empty legacy table ends with toast 0x7f1002ff. Both tests set
 * agreement state 1 before building the activity.
 */
package app.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.bookmark.list.BookmarkShell;
import app.browser.di.AppServices;
import app.data.bookmark.BookmarkDataSource;
import app.data.repository.AppDatabaseHelper;
import app.data.model.HistoryItem;
import mark.via.Screens;
import mark.via.Shell;

/** The recovery tool (no route in the commit: Shell's test entry opens it). */
@RunWith(RobolectricTestRunner.class)
public class BookmarkImportFragmentTest {

    /**
     * Inserts one legacy row; folder_id and folder link a bookmark to a folder row whose url is
     * HistoryItem.FOLDER_SCHEME followed by that id.
     */
    private static void legacy(SQLiteDatabase db, String url, String title, String folderId, String folder) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        values.put("folder_id", folderId);
        values.put("folder", folder);
        db.insert("legacy_bookmarks", null, values);
    }

    /**
     * Measures and lays out the list at 800x2000 so the RecyclerView binds its view holders;
     * without a layout pass findViewHolderForAdapterPosition has nothing to return.
     */
    private static View row(BookmarkImportFragment f, int position) {
        f.recyclerView.measure(800, 2000);
        f.recyclerView.layout(0, 0, 800, 2000);
        return f.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void importOneThenAllAndExportTheLegacyBookmarks() throws Exception {
        AppServices.getSettings().setAgreementState(1);
        BookmarkDataSource data = AppServices.getBookmarkDataSource();
        data.getFolders();
        // The rows are written through a new helper straight into the app database, not through
        // the data source, so they exist only in the legacy table.
        SQLiteDatabase db = new AppDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Four rows: a folder row f1 "Old", a root bookmark L1, a row with an empty address, and
        // L2 inside f1.
        legacy(db, HistoryItem.FOLDER_SCHEME + "f1", "Old", "", "");
        legacy(db, "https://l1.com/", "L1", "", "");
        legacy(db, "", "Broken", "", "");
        legacy(db, "https://l2.com/", "L2", "f1", "Old");

        Shell shell = Robolectric.buildActivity(Shell.class, new Intent()
                .putExtra(Shell.EXTRA_FRAGMENT, BookmarkImportFragment.class.getName())).setup().get();
        // The screen lists three items: "Old" at 0, then L1 and "Broken" in either order; L2 is
        // not among them.
        BookmarkShell.await(() -> screen(shell) != null && screen(shell).adapter != null
                && screen(shell).adapter.getItemCount() == 3);
        BookmarkImportFragment tool = screen(shell);
        assertEquals("Old", tool.adapter.getItem(0).getTitle());

        // A row without an address offers nothing.
        int broken = "Broken".equals(tool.adapter.getItem(1).getTitle()) ? 1 : 2;
        // broken is 1 or 2, and 3 - broken picks the other position, which holds L1; for example,
        // with broken at 2, 3 - 2 = 1.
        row(tool, broken).performClick();
        BookmarkShell.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        row(tool, 3 - broken).performClick();
        // Confirming imports L1 alone; the wait covers both the store and the toast, because the
        // toast comes after the save.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BookmarkShell.await(() -> data.getBookmarks().size() == 1
                && shell.getString(0x7f100077).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("https://l1.com/", data.getBookmarks().get(0).getUrl());
        assertEquals(shell.getString(0x7f100077), ShadowToast.getTextOfLatestToast());

        // The Import button asks for confirmation before importing every row.
        Screens.findText(tool.requireView(), "Import").performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BookmarkShell.await(() -> data.getBookmarks().size() == 3
                && shell.getString(0x7f10007a, 2).equals(ShadowToast.getTextOfLatestToast()));
        // L2 and the row without an address are new bookmarks (the folder is not counted); L1 was there already.
        assertEquals(shell.getString(0x7f10007a, 2), ShadowToast.getTextOfLatestToast());
        // The folder row becomes a folder that keeps its legacy id f1, and L2 is placed in it.
        assertEquals("Old", data.getFolder("f1").getTitle());
        assertEquals("f1", data.findBookmarkByUrl("https://l2.com/").getFolderId());

        // The export target is a file in the cache dir, handed back as the document picker's
        // result through the shadow activity.
        File out = new File(shell.getCacheDir(), "legacy.html");
        Screens.findText(tool.requireView(), "Export").performClick();
        ShadowActivity shadow = shadowOf(shell);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        BookmarkShell.await(() -> shell.getString(0x7f100079).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shell.getString(0x7f100079), ShadowToast.getTextOfLatestToast());
        String html = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        // The output holds L2 as a link and Old as a folder heading.
        assertTrue(html.contains(">L2</A>") && html.contains("<H3>Old</H3>"));
    }

    @Test
    public void importingAllFromAnEmptyOldStoreSaysNothingWasImported() {
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class, new Intent()
                .putExtra(Shell.EXTRA_FRAGMENT, BookmarkImportFragment.class.getName())).setup().get();
        BookmarkShell.await(() -> screen(shell) != null && screen(shell).adapter != null);
        Screens.findText(screen(shell).requireView(), "Import").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BookmarkShell.await(() -> shell.getString(0x7f1002ff).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shell.getString(0x7f1002ff), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the fragment in the content container, or null while the screen is not there yet;
     * the waits above poll it until it appears.
     */
    private static BookmarkImportFragment screen(Shell shell) {
        Fragment f = shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return f instanceof BookmarkImportFragment ? (BookmarkImportFragment) f : null;
    }
}
