/*
 * Checks bookmarks, folders, history, favourites and choice items stored through
 * AppDatabaseHelper. Each test starts from a freshly deleted test.db, and some tests close the
 * helper and open a new one on the same file to show the data outlive the connection. History
 * timestamps are in seconds, and the expected order, visit counts, counts per entry and deletions
 * follow from those values.
 */
package app.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.core.util.Pair;

import app.browser.data.bookmark.Bookmark;
import app.data.bookmark.BookmarkDataSource;
import app.data.bookmark.Folder;
import app.data.model.HistoryItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private Context context;
    private AppDatabaseHelper helper;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Deleting the file before each test stops rows left by another test or run from changing
        // the counts.
        context.deleteDatabase("test.db");
        helper = new AppDatabaseHelper(context, "test.db");
    }

    @Test
    public void bookmarksOfAFolderAreListedAndKeptAfterReopening() {
        BookmarkDataSource source = new BookmarkDataSource(helper);
        Folder work = Folder.create("Work");
        // insertFolder returns true on success and gives work the id that both bookmarks are then
        // given.
        assertTrue(source.insertFolder(work));
        Bookmark a = Bookmark.create("https://a.example/", "A");
        a.setFolderId(work.getId());
        Bookmark b = Bookmark.create("https://b.example/", "B");
        b.setFolderId(work.getId());
        assertTrue(source.insertBookmark(a));
        assertTrue(source.insertBookmark(b));

        helper.close();
        source = new BookmarkDataSource(new AppDatabaseHelper(context, "test.db"));

        List<Bookmark> inFolder = source.getBookmarks(work.getId());
        assertEquals(2, inFolder.size());
        assertEquals("Work", source.getFolder(work.getId()).getTitle());
        // Both bookmarks are in the Work folder, so the root folder's listing is empty.
        assertTrue(source.getBookmarks(Folder.ROOT_ID).isEmpty());
        assertNull(source.findBookmarkByUrl("https://c.example/"));
        assertEquals("B", source.findBookmarkByUrl("https://b.example/").getTitle());
    }

    @Test
    public void importSkipsKnownAddresses() {
        BookmarkDataSource source = new BookmarkDataSource(helper);
        source.insertBookmark(Bookmark.create("https://a.example/", "A"));
        // a.example is already stored, so only b.example is added and 1 is returned; the imported
        // folder F is not part of that count.
        int added = source.importAll(new Pair<>(Collections.singletonList(Folder.create("F")),
                Arrays.asList(Bookmark.create("https://a.example/", "A2"), Bookmark.create("https://b.example/", "B"))));
        assertEquals(1, added);
        // Called without an argument, getBookmarks lists every stored bookmark, here a.example and
        // b.example.
        assertEquals(2, source.getBookmarks().size());
    }

    @Test
    public void historyIsNewestFirstSearchableAndCounted() {
        BookmarkRepository repository = new BookmarkRepository(helper);
        // Divided by 1000 so the value is in the seconds unit used for the timestamps below.
        long now = System.currentTimeMillis() / 1000;
        HistoryItem old = new HistoryItem("https://old.example/", "Old page");
        // Three days back (3 × 86400 seconds), so the old entry is well clear of the one-minute
        // window deleted at the end.
        old.setTimestamp(now - 3 * 86400);
        repository.insertHistory(old);
        repository.addHistory("https://new.example/", "New");
        // A second visit to the same URL updates the existing row instead of adding one, giving
        // two rows and a visit count of 2. The title becomes New page, which is why the search for
        // page matches both entries.
        repository.addHistory("https://new.example/", "New page");

        List<HistoryItem> page = repository.getHistory(0, 10);
        assertEquals(2, page.size());
        assertEquals(2, page.get(0).getVisitCount());
        assertEquals(Arrays.asList("https://new.example/", "https://old.example/"),
                Arrays.asList(page.get(0).getUrl(), page.get(1).getUrl()));
        assertEquals(2, repository.searchHistory("page", 10).size());
        assertTrue(repository.searchHistory("nothing", 10).isEmpty());

        // The two rows give three pairs; only the first pair's count, 1, is checked.
        List<Pair<Long, Integer>> counts = repository.countHistory();
        assertEquals(Integer.valueOf(1), counts.get(0).second);
        assertEquals(3, counts.size());

        // Deleting from now minus 60 seconds removes only the new entry and returns 1, leaving the
        // entry from three days ago.
        assertEquals(Integer.valueOf(1), repository.deleteHistorySince(now - 60));
        assertEquals(1, repository.getHistory(0, 10).size());
    }

    @Test
    public void favouritesKeepTheirOrderAndChoicesTheirType() {
        BookmarkRepository repository = new BookmarkRepository(helper);
        repository.add(new HistoryItem("https://1.example/", "1"));
        repository.add(new HistoryItem("https://2.example/", "2"));
        repository.add(new HistoryItem("https://3.example/", "3"));
        // Moving position 2 to position 0 gives the order 3, 1, 2, which the two title checks
        // confirm.
        repository.reorder(2, 0);
        List<HistoryItem> favorites = repository.getFavorites();
        assertEquals("3", favorites.get(0).getTitle());
        assertEquals("1", favorites.get(1).getTitle());
        assertNotNull(repository.findByUrl("https://2.example/"));

        ChoiceDao dao = repository.getDatabase();
        app.browser.data.model.agent.ChoiceItem engine = app.browser.data.model.agent.ChoiceItem.create(0, "E", "https://e/?q=%@");
        engine.setType(2);
        // insert returns the new item's id, which findById uses below.
        int id = dao.insert(engine);
        dao.insert(app.browser.data.model.agent.ChoiceItem.create(0, "UA", "Agent/1"));
        // Without setType, the UA item is not listed under type 2, which holds only the engine
        // item.
        assertEquals(1, dao.listByType(2).size());
        assertEquals("https://e/?q=%@", dao.findById(id).getValue());
        assertTrue(dao.listByType(3).isEmpty());
    }
}
