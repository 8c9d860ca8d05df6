/*
 * Drives the quick bookmark dialog through a Shell started by BookmarkShell. The test loads a
 * page, makes the web view report its title, and opens the dialog with menu result 7. It then
 * checks the prefilled fields, the refusal of a blank title, folder creation on the folder search
 * page, the saved bookmark, the result bundle and the toast, and finally reopens the dialog to
 * delete the bookmark. The two lookup helpers search the children of every BookmarkPagerFragment
 * for a fragment of the wanted type whose view exists, and return null until one does, so the test
 * polls them through BookmarkShell.await.
 */
package app.bookmark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.bookmark.list.BookmarkShell;
import app.browser.di.AppServices;
import app.data.bookmark.BookmarkDataSource;
import com.cocos.service.R;

/** The quick bookmark dialog of menu item 7, for the page Shell shows. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkPagerFragmentTest {

    /**
     * Returns the first EditBookmarkFragment with a live view among the children of any
     * BookmarkPagerFragment in the activity, or null; the getView check skips an editor whose view
     * is not created yet or already destroyed.
     */
    private static EditBookmarkFragment page(BookmarkShell s) {
        for (Fragment f : s.shell.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookmarkPagerFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof EditBookmarkFragment && child.getView() != null) {
                        return (EditBookmarkFragment) child;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void saveThePageShownAsABookmark() {
        BookmarkDataSource data = AppServices.getBookmarkDataSource();
        BookmarkShell s = new BookmarkShell();
        // One-element array because the listener lambda may only capture effectively final locals;
        // it holds the last bundle posted under this key, and the test sets it back to null before
        // reopening the dialog so the second wait cannot pass on the first result.
        Bundle[] result = new Bundle[1];
        s.shell.getSupportFragmentManager().setFragmentResultListener("bookmarkDialogResult2", s.shell,
                (key, bundle) -> result[0] = bundle);
        s.shell.openUrl("https://x.com/page");
        // Feeds the title through the shadow's chrome client, as a loaded page would, so the
        // dialog has a title to prefill.
        shadowOf(s.shell.webView).getWebChromeClient().onReceivedTitle(s.shell.webView, "Recipes");
        s.shell.onMenuResult(7, 1);
        // Polls until the editor exists and its title field is filled, since the fields may be
        // filled after the fragment's view appears.
        BookmarkShell.await(() -> page(s) != null && page(s).titleEdit.getText().length() > 0);
        EditBookmarkFragment page = page(s);
        assertEquals("https://x.com/page", page.urlEdit.getText().toString());
        assertEquals("Recipes", page.titleEdit.getText().toString());

        // An empty title is refused.
        EditText title = page.titleEdit;
        // Two spaces: the assertions expect focus back on the title field and nothing stored, so a
        // title of only whitespace counts as empty.
        title.setText("  ");
        page.requireView().findViewById(R.id.save_button).performClick();
        BookmarkShell.idle();
        assertTrue(title.hasFocus());
        assertEquals(0, data.getBookmarks().size());

        // The folder page: a new folder "News" is made and chosen.
        page.requireView().findViewById(R.id.folder_text).performClick();
        // The folder page opens as another child of the pager fragment, so it is looked up the
        // same way as the editor.
        BookmarkShell.await(() -> folders(s) != null);
        FolderSearchFragment folders = folders(s);
        folders.searchButton.performClick();
        folders.searchEdit.setText("News");
        folders.requireView().findViewById(R.id.submit_button).performClick();
        BookmarkShell.await(() -> "News".equals(((android.widget.TextView) page.requireView()
                .findViewById(R.id.folder_text)).getText().toString()));
        // The folder made from the search text is the first folder stored, and the editor's folder
        // field shows its title.
        assertEquals("News", data.getFolders().get(0).getTitle());

        title.setText("X page");
        // Half a second of looper time so the save tap is not dropped by the 300 ms tap guard
        // after the earlier save tap.
        BookmarkShell.pass(500);
        page.requireView().findViewById(R.id.save_button).performClick();
        BookmarkShell.await(() -> result[0] != null);
        assertNotNull(result[0]);
        assertEquals(1, data.getBookmarks().size());
        assertEquals("X page", data.getBookmarks().get(0).getTitle());
        // The result bundle carries the id of the stored bookmark under "id".
        assertEquals(data.getBookmarks().get(0).getId(), result[0].getString("id"));
        assertEquals(s.shell.getString(0x7f100196), ShadowToast.getTextOfLatestToast());
        // The bookmark is filed under the folder created above, not the root.
        assertEquals(data.getFolders().get(0).getId(), data.getBookmarks().get(0).getFolderId());

        // Opened again for the same page it edits that bookmark, and Delete removes it.
        result[0] = null;
        s.shell.onMenuResult(7, 1);
        // Requires a different editor instance from the first, so the wait cannot succeed on the
        // old fragment.
        BookmarkShell.await(() -> page(s) != null && page(s) != page && page(s).titleEdit.getText().length() > 0);
        EditBookmarkFragment again = page(s);
        assertEquals("X page", again.titleEdit.getText().toString());
        // Again clears the tap guard before the delete tap.
        BookmarkShell.pass(500);
        again.requireView().findViewById(R.id.delete_button).performClick();
        BookmarkShell.await(() -> result[0] != null);
        assertEquals(0, data.getBookmarks().size());
        // The delete toast formats the bookmark's title into its string resource.
        assertEquals(s.shell.getString(0x7f100178, "X page"), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Same search as page(), for the folder search fragment.
     */
    private static FolderSearchFragment folders(BookmarkShell s) {
        for (Fragment f : s.shell.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookmarkPagerFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof FolderSearchFragment && child.getView() != null) {
                        return (FolderSearchFragment) child;
                    }
                }
            }
        }
        return null;
    }
}
