/*
 * Writes through each store, then reads back through a new instance on the same database file or
 * preferences, so the data must have been stored rather than kept in memory. setUp deletes
 * stores.db first, so every test starts from an empty database. The cases cover userscripts
 * matched to page URLs, download tasks with their order and removal, filter subscriptions that
 * replace the defaults, and the saved query state.
 */
package kit.core.userscript.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.browser.data.prefs.SettingsStore;
import app.data.repository.AppDatabaseHelper;
import app.data.repository.BookmarkRepository;
import app.data.bookmark.BookmarkDataSource;
import app.main.filter.data.QueryRepository;
import app.main.filter.model.QueryState;
import app.main.filter.model.SearchFilter;

import core.support.filter.FilterStore;
import core.support.filter.model.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kit.core.userscript.data.entity.ParsedScript;
import lib.common.data.pages.PageRepository;
import lib.support.download.TaskManager;
import lib.support.download.model.entity.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private Context context;
    private AppDatabaseHelper helper;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        context.deleteDatabase("stores.db");
        helper = new AppDatabaseHelper(context, "stores.db");
    }

    @Test
    public void scriptsRunOnTheirPagesOnly() {
        ScriptDao dao = new ScriptDao(helper, context.getFilesDir());
        // A's @match pattern covers example.com and any subdomain on any scheme. B only includes
        // pages under other.org, and it gets a source URL as its second argument where A gets
        // null.
        ParsedScript a = ParsedScript.parse("// ==UserScript==\n// @name A\n// @namespace n\n"
                + "// @match *://*.example.com/*\n// ==/UserScript==\nalert(1);", null);
        ParsedScript b = ParsedScript.parse("// ==UserScript==\n// @name B\n// @include https://other.org/*\n"
                + "// ==/UserScript==\n", "https://host/b.user.js");
        int idA = dao.insert(a);
        dao.insert(b);
        // Text without the UserScript header block parses to null.
        assertNull(ParsedScript.parse("alert(1);", null));

        PageRepository pages = new PageRepository(new ScriptDao(new AppDatabaseHelper(context, "stores.db"), context.getFilesDir()));
        assertEquals(1, pages.getByUrl("https://www.example.com/x").size());
        assertEquals("A", pages.getByUrl("https://example.com/").get(0).getTitle());
        assertTrue(pages.getByUrl("https://nowhere.net/").isEmpty());
        assertEquals(2, dao.getAll().size());
        // The lookup key joins the namespace and the name with a colon, as in n:A.
        assertEquals(idA, dao.findByKey("n:A").getId());
        // The change goes through the repository's own helper, yet it shows in the first dao, so
        // it was written to the database.
        pages.setChecked(idA, false);
        assertFalse(dao.getById(idA).isEnabled());
    }

    @Test
    public void downloadTasksAreKept() {
        TaskManager manager = new TaskManager(helper);
        Task first = new Task();
        first.setName("a.zip");
        first.setUrl("https://x.org/a.zip");
        first.setTime(100);
        Task second = new Task();
        second.setName("b.mp4");
        second.setTime(200);
        long id = manager.insert(first);
        manager.insert(second);

        List<Task> all = new ArrayList<>(new TaskManager(new AppDatabaseHelper(context, "stores.db")).getAll());
        assertEquals(2, all.size());
        // Tasks come back newest first by time: b.mp4 at 200 before a.zip at 100. The URL set with
        // setUrl reads back as the location.
        assertEquals("b.mp4", all.get(0).getName());
        assertEquals("https://x.org/a.zip", all.get(1).getLocation());
        assertTrue(manager.remove(id));
        // A second remove of the same id finds no row and returns false.
        assertFalse(manager.remove(id));
    }

    @Test
    public void subscriptionsAndQueryStateSurviveANewStore() {
        SettingsStore settings = new SettingsStore(context);
        FilterStore filters = new FilterStore(context, settings);
        // With no saved subscriptions the store uses its defaults; once a list is saved, a
        // reopened store reads it back and stops using them.
        assertTrue(filters.useDefaults());
        Subscription s = new Subscription();
        s.setUrl("http://127.0.0.1/list.txt");
        s.setPath(new java.io.File(context.getFilesDir(), "l.txt").getPath());
        filters.saveSubscriptions(Collections.singletonList(s));

        FilterStore reopened = new FilterStore(context, settings);
        assertFalse(reopened.useDefaults());
        assertEquals("http://127.0.0.1/list.txt", reopened.getSubscriptions().get(0).getUrl());

        QueryRepository queries = new QueryRepository(context, new BookmarkRepository(helper), new BookmarkDataSource(helper));
        // No state is saved yet, so the current one is null; after saving, a new repository reads
        // back the flags and the filter's query.
        assertNull(queries.getCurrent());
        QueryState state = new QueryState("abcd", 1, 7, new SearchFilter("hello", null));
        state.setFlags(0x50);
        queries.saveState(state);
        QueryState read = new QueryRepository(context, new BookmarkRepository(helper), new BookmarkDataSource(helper)).getCurrent();
        assertEquals(0x50, read.getFlags());
        assertEquals("hello", ((SearchFilter) read.getItem()).getQuery());
    }
}
