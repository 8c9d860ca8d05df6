/*
 * Checks TabsViewModel against a real SQLite history table. Each test inserts rows directly and
 * calls a model method that loads in the background. It then polls the main looper until the tabs
 * LiveData reaches the expected size. Timestamps are in seconds, measured from now and from the
 * start of the local day, so the order of rows and their day buckets are predictable. The tests
 * cover paged loading, opening a URL, removing past the end, cumulative day counts with clearing
 * from a bucket's start, and search.
 */
package h.a.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.core.util.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.common.tab.OpenTab;
import app.data.model.HistoryItem;
import app.data.repository.AppDatabaseHelper;
import app.data.repository.BookmarkRepository;

/** The history model shared by the pager's pages, on a real app database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabsViewModelTest {
    private AppDatabaseHelper helper;
    private TabsViewModel model;
    private long now;
    private long todayStart;

    @Before
    public void setUp() {
        // A separate database file keeps these rows apart from the app's default database; the
        // model gets null for its other two dependencies.
        helper = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), "history-test.db");
        model = new TabsViewModel(new BookmarkRepository(helper), null, null);
        now = System.currentTimeMillis() / 1000;
        long deviation = TimeZone.getDefault().getOffset(now * 1000) / 1000;
        // Local midnight as epoch seconds: shift into local time, round down to a whole day, then
        // shift back. With an offset of 3600 and now at 90000, (93600 / 86400) * 86400 = 86400,
        // and minus 3600 that gives 82800, which is 00:00 local.
        todayStart = (now + deviation) / 86400 * 86400 - deviation;
    }

    private void addRow(String url, String title, long timestamp) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        values.put("timestamp", timestamp);
        values.put("visit_count", 1);
        db.insert("history", null, values);
    }

    /**
     * Polls up to 300 times, about three seconds, idling the main looper each round so posted
     * values are delivered. It never fails by itself; the asserts that follow do. The last idle
     * runs even when the condition already held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A result of -1 tells a list not yet posted apart from an empty one.
     */
    private int size() {
        List<HistoryItem> list = model.tabs.getValue();
        return list == null ? -1 : list.size();
    }

    @Test
    public void pagesOfHistoryOpenAndRemove() throws InterruptedException {
        for (int i = 0; i < 130; i++) {
            // Timestamps fall by one second per row, so site0 is the newest and comes first.
            addRow("https://site" + i + ".example/", "Site " + i, now - i);
        }
        model.refresh();
        // The first refresh loads 120 of the 130 rows and reports more; the second refresh brings
        // the rest, and hasMore turns false.
        await(() -> size() == 120);
        assertEquals(120, size());
        assertTrue(model.hasMore.getValue());
        assertEquals("https://site0.example/", model.urlAt(0));

        model.refresh();
        await(() -> size() == 130);
        assertEquals(130, size());
        assertFalse(model.hasMore.getValue());

        List<Integer> signals = new ArrayList<>();
        // Each observer records its own marker, so the list shows which signal openPage fired and
        // how often: here only switchSignal, once.
        model.switchSignal.observeForever(v -> signals.add(2));
        model.newTabSignal.observeForever(v -> signals.add(0));
        model.openPage("u", 2);
        List<OpenTab> open = model.getOpenTabs();
        assertEquals(1, open.size());
        assertEquals("u", open.get(0).getUrl());
        assertEquals(2, open.get(0).getMode());
        assertEquals(1, signals.size());
        assertEquals(2, (int) signals.get(0));

        // A position past the list removes nothing.
        assertNull(model.removeTab(130));
        assertEquals(130, size());
    }

    @Test
    public void countByDaySumsTodayYesterdayWeekAndAll() throws InterruptedException {
        addRow("https://a.example/", "A", now - 5);
        addRow("https://b.example/", "B", now - 6);
        addRow("https://c.example/", "C", todayStart - 43200);
        // Rows a and b are seconds old, c is midway through yesterday, d is just inside three days
        // back, and e is ten days back. The buckets count cumulatively, 2, 2, 3, 4 and 5, and each
        // bucket's first value is its start time.
        addRow("https://d.example/", "D", todayStart - 3 * 86400 + 60);
        addRow("https://e.example/", "E", todayStart - 10 * 86400);

        List<List<Pair<Long, Integer>>> result = new ArrayList<>();
        model.countByDay().subscribe(list -> result.add(list));
        await(() -> !result.isEmpty());
        List<Pair<Long, Integer>> counts = result.get(0);
        assertEquals(5, counts.size());
        int[] expected = {2, 2, 3, 4, 5};
        for (int i = 0; i < 5; i++) {
            assertEquals("bucket " + i, expected[i], (int) counts.get(i).second);
        }
        assertEquals(todayStart, (long) counts.get(1).first);
        assertEquals(todayStart - 86400, (long) counts.get(2).first);

        // Clearing from the start of yesterday removes the three newer rows and reloads the rest.
        model.loadIdAt(counts.get(2).first);
        await(() -> size() == 2);
        assertEquals("https://d.example/", model.urlAt(0));
        assertEquals("https://e.example/", model.urlAt(1));
    }

    @Test
    public void searchMatchesTitleOrUrlAndEmptyQueryReloads() throws InterruptedException {
        addRow("https://example.org/", "Example", now - 1);
        addRow("https://other.org/", "Text", now - 2);
        addRow("https://third.org/", "Third", now - 3);

        // The query "ex" matches example.org through its title and URL and other.org through its
        // title Text; third.org matches neither.
        model.search("ex");
        await(() -> size() == 2);
        assertEquals("https://example.org/", model.urlAt(0));
        assertEquals("https://other.org/", model.urlAt(1));

        model.search("");
        await(() -> size() == 3);
        assertEquals(3, size());
    }
}
