package h.a.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static mark.via.Screens.await;
import static mark.via.Screens.find;
import static mark.via.Screens.idle;
import static mark.via.Screens.menu;
import static mark.via.Screens.pick;
import static mark.via.Screens.start;
import static mark.via.Screens.top;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.browser.di.AppServices;
import app.data.repository.AppDatabaseHelper;
import app.data.repository.BookmarkRepository;
import app.offline.OfflineCacheFragment;
import app.search.history.HistoryFragment;
import h.a.pdf.PdfFragment;
import h.a.v.TabManagerFragment;
import mark.via.Shell;

/** The bookmarks / history / offline pager and its pages, reached from Shell's menu. */
@RunWith(RobolectricTestRunner.class)
public class TabsFragmentTest {

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(TabsFragment pager, Class<T> type) {
        await(() -> {
            for (Fragment f : pager.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void addHistory(String url, String title) {
        BookmarkRepository repository = AppServices.getBookmarkRepository();
        repository.addHistory(url, title);
    }

    /** A visit at a given time (seconds), written straight into the app database. */
    private static void addHistory(String url, String title, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        values.put("timestamp", timestamp);
        values.put("visit_count", 1);
        AppDatabaseHelper helper = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
        helper.getWritableDatabase().insert("history", null, values);
        helper.close();
    }

    /** Menu 3 opens the pager on History; a tapped row closes it and Shell opens the URL. */
    @Test
    public void historyPageOpensRowAndBackgroundOpenStays() {
        addHistory("https://one.example/", "One");
        addHistory("https://two.example/", "Two");
        Shell shell = start();
        menu(shell, 3, 1);

        TabsFragment pager = (TabsFragment) top(shell);
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertEquals(2, (int) pager.viewModel.currentPage.getValue());
        HistoryFragment history = page(pager, HistoryFragment.class);
        await(() -> history.historyAdapter.size() == 2);
        assertEquals(2, history.historyAdapter.size());
        idle();
        // History to clear: the clear-items button shows; the list fills the page above the bar.
        assertEquals(View.VISIBLE, history.bottomBar
                .findButtonView(com.cocos.service.R.id.action_clear_items).getVisibility());
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) history.stickyList.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.height);
        assertEquals(lib.support.ui.util.DimenUtils2.dpToPx(shell, 48), lp.bottomMargin);

        // Open in background (menu entry 0, mode 2): a toast, and the pager stays.
        row(history.recyclerView, 1).performLongClick();
        idle();
        pick(0);
        assertEquals(shell.getString(0x7f1001d8), ShadowToast.getTextOfLatestToast());
        assertTrue(top(shell) instanceof TabsFragment);

        String url = history.historyAdapter.getItem(0).getUrl();
        row(history.recyclerView, 0).performClick();
        idle();
        assertFalse(top(shell) instanceof TabsFragment);
        assertEquals(url, shell.currentUrl);

        // Menu 2 opens the same pager on its first page, the bookmarks.
        menu(shell, 2, 1);
        TabsFragment bookmarks = (TabsFragment) top(shell);
        assertEquals(0, bookmarks.viewPager.getCurrentItem());
        assertNotNull(page(bookmarks, app.bookmark.list.BookmarkFragment.class));
    }

    /** Pages that Shell opens reach History with the titles they report, newest first; internal pages do not. */
    @Test
    public void openedPagesReachHistoryWithTheirTitles() throws InterruptedException {
        Shell shell = start();
        WebChromeClient chrome = shadowOf(shell.webView).getWebChromeClient();
        shell.openUrl("https://a.example/");
        chrome.onReceivedTitle(shell.webView, "Recipes");
        shell.openUrl("https://b.example/");
        chrome.onReceivedTitle(shell.webView, "Bread");
        // Visits are timed in seconds: the third open comes a second later.
        Thread.sleep(1000);
        shell.openUrl("https://a.example/");
        chrome.onReceivedTitle(shell.webView, "Recipes");
        shell.openUrl("v://history");
        idle();

        HistoryFragment history = page((TabsFragment) top(shell), HistoryFragment.class);
        await(() -> history.historyAdapter.size() == 2);
        assertEquals("Recipes", history.historyAdapter.getItem(0).getTitle());
        assertEquals(2, history.historyAdapter.getItem(0).getVisitCount());
        assertEquals("https://b.example/", history.historyAdapter.getItem(1).getUrl());
        assertEquals("Bread", history.historyAdapter.getItem(1).getTitle());
    }

    /** Search, delete a row, clear by day, and Clear-all opens the closed tabs. */
    @Test
    public void historySearchDeleteClearByDayAndClearAll() {
        long now = System.currentTimeMillis() / 1000;
        addHistory("https://example.org/", "Example", now - 1);
        addHistory("https://text.org/", "Text", now - 2 * 86400 - 7200);
        addHistory("https://third.org/", "Third", now - 2);
        Shell shell = start();
        shell.openUrl("https://left.example/");
        shell.openUrl("https://now.example/");
        menu(shell, 3, 1);
        TabsFragment pager = (TabsFragment) top(shell);
        HistoryFragment history = page(pager, HistoryFragment.class);
        await(() -> history.historyAdapter.size() == 3);

        history.searchInput.setText("ex");
        await(() -> history.historyAdapter.size() == 2);
        assertEquals("https://example.org/", history.historyAdapter.getItem(0).getUrl());

        // Long press, "Delete" (entry 2): the row leaves the list and the database.
        row(history.recyclerView, 0).performLongClick();
        idle();
        pick(2);
        assertEquals(1, history.historyAdapter.size());
        await(() -> AppServices.getBookmarkRepository().searchHistory("example", 10).isEmpty());
        assertTrue(AppServices.getBookmarkRepository().searchHistory("example", 10).isEmpty());

        // Clear: of the five buckets (last hour 1, today 1, yesterday 1, 7 days 2, all 2) the
        // ones that repeat the count before them are not offered.
        PopupWindow rowMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        history.bottomBar.findButtonView(com.cocos.service.R.id.action_clear_items).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != rowMenu);
        ListView buckets = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), ListView.class);
        assertEquals(2, buckets.getAdapter().getCount());
        pick(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> AppServices.getBookmarkRepository().searchHistory("third", 10).isEmpty());
        assertTrue(AppServices.getBookmarkRepository().searchHistory("third", 10).isEmpty());
        assertEquals(1, AppServices.getBookmarkRepository().getHistory(0, 10).size());

        history.bottomBar.findButtonView(com.cocos.service.R.id.action_clear_all).performClick();
        idle();
        TabManagerFragment manager = (TabManagerFragment) top(shell);
        assertTrue(pager.isHidden());
        // Covered, the pager reports no page, so its pages leave the back key to the screen on top.
        assertEquals(0, (int) pager.viewModel.currentPage.getValue());

        // The tab picked there comes back to the pager, which closes and hands it to Shell.
        row(manager.recyclerView, 0).performClick();
        findByText(manager.requireView(), shell.getString(0x7f100167)).performClick();
        idle();
        assertFalse(pager.isAdded());
        assertEquals("https://left.example/", shell.currentUrl);
    }

    /** Menu 13 lists the saved pages; a PDF opens the viewer, a page is deleted, a page opens in Shell. */
    @Test
    public void offlinePagesOpenPdfAndPage() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "offline");
        dir.mkdirs();
        File pdf = new File(dir, "Alpha.pdf");
        File mht = new File(dir, "Beta.mht");
        for (File file : new File[]{pdf, mht}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        pdf.setLastModified(System.currentTimeMillis() - 60000);
        Shell shell = start();
        menu(shell, 13, 1);

        TabsFragment pager = (TabsFragment) top(shell);
        assertEquals(2, pager.viewPager.getCurrentItem());
        OfflineCacheFragment offline = page(pager, OfflineCacheFragment.class);
        await(() -> offline.listAdapter.size() == 2);
        assertEquals("Beta", offline.listAdapter.getItem(0).getTitle());

        // An empty search brings back the full list.
        offline.searchField.setText("alp");
        await(() -> offline.listAdapter.size() == 1);
        offline.searchField.setText("");
        await(() -> offline.listAdapter.size() == 2);
        assertEquals(2, offline.listAdapter.size());

        row(offline.recyclerView, 1).performClick();
        idle();
        Fragment viewer = top(shell);
        assertTrue(viewer instanceof PdfFragment);
        assertEquals(pdf.getAbsolutePath(), viewer.getArguments().getString("pdfPath"));
        shell.getSupportFragmentManager().popBackStackImmediate();
        idle();

        // Long press, Delete (the last entry), confirm: the file and its row are gone.
        row(offline.recyclerView, 1).performLongClick();
        idle();
        pick(3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(pdf.exists());
        assertEquals(1, offline.listAdapter.size());

        row(offline.recyclerView, 0).performClick();
        idle();
        assertFalse(top(shell) instanceof TabsFragment);
        // The page's path opens as a local file in the page view, not as a search.
        assertEquals(Uri.fromFile(mht).toString(), shell.currentUrl);
        assertEquals(shell.currentUrl, shadowOf(shell.webView).getLastLoadedUrl());
    }

    /** A saved page is exported to the picked document; two selected ones go into one zip. */
    @Test
    public void offlinePagesAreExported() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "offline");
        dir.mkdirs();
        for (String name : new String[]{"Alpha.mht", "Beta.mht"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(name.getBytes());
            }
        }
        Shell shell = start();
        menu(shell, 13, 1);
        OfflineCacheFragment offline = page((TabsFragment) top(shell), OfflineCacheFragment.class);
        await(() -> offline.listAdapter.size() == 2);
        String first = offline.listAdapter.getItem(0).getTitle();

        // Long press, Share (entry 2): the page is copied to the document the picker returns.
        File target = new File(shell.getCacheDir(), "exported.mht");
        row(offline.recyclerView, 0).performLongClick();
        idle();
        pick(2);
        ShadowActivity.IntentForResult picker = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        shadowOf(shell).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        // The copy runs on an io thread; the toast follows on the main thread once it is done.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(first + ".mht", new String(java.nio.file.Files.readAllBytes(target.toPath())));
        assertEquals(shell.getString(0x7f100121), ShadowToast.getTextOfLatestToast());

        // Edit, tick both rows, Share: one zip holding both files.
        File zip = new File(shell.getCacheDir(), "pages.zip");
        ShadowToast.reset();
        offline.selectionBar.findButtonView(2131296418).performClick();
        row(offline.recyclerView, 0).performClick();
        row(offline.recyclerView, 1).performClick();
        offline.selectionBar.findButtonView(2131296419).performClick();
        idle();
        picker = shadowOf(shell).getNextStartedActivityForResult();
        shadowOf(shell).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        java.util.List<String> entries = new java.util.ArrayList<>();
        try (java.util.zip.ZipFile file = new java.util.zip.ZipFile(zip)) {
            file.stream().forEach(e -> entries.add(e.getName()));
        }
        java.util.Collections.sort(entries);
        assertEquals("[Alpha.mht, Beta.mht]", entries.toString());
    }

    /** V://tabs lists the closed tabs; the ticked ones are opened again. */
    @Test
    public void closedTabsAreRestored() {
        Shell shell = start();
        shell.openUrl("https://a.example/");
        shell.openUrl("https://b.example/");
        shell.openUrl("https://c.example/");
        shell.openUrl("v://tabs");
        idle();
        TabManagerFragment manager = (TabManagerFragment) top(shell);
        assertEquals(2, manager.adapter.size());
        assertEquals("https://b.example/", manager.adapter.getItem(0));

        String restore = shell.getString(0x7f100167);
        View action = findByText(manager.requireView(), restore);
        // Nothing ticked: the screen stays.
        action.performClick();
        idle();
        assertTrue(top(shell) instanceof TabManagerFragment);

        row(manager.recyclerView, 1).performClick();
        action.performClick();
        idle();
        assertFalse(top(shell) instanceof TabManagerFragment);
        assertEquals("https://a.example/", shell.currentUrl);
    }

    /** A page type other than 1, 2 or 3 has no fragment. */
    @Test(expected = NullPointerException.class)
    public void unknownPageTypeIsAnAdapterError() {
        Shell shell = start();
        Lifecycle lifecycle = shell.getLifecycle();
        new TabsFragment.TabPagerAdapter(shell.getSupportFragmentManager(), lifecycle, new int[]{1, 4})
                .createFragment(1);
    }

    private static View findByText(View root, String text) {
        if (root instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Closing the pager gives the window back its keyboard mode. */
    @Test
    public void closingThePagerRestoresTheKeyboardMode() {
        Shell shell = start();
        int before = shell.getWindow().getAttributes().softInputMode;
        menu(shell, 3, 1);
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING,
                shell.getWindow().getAttributes().softInputMode);
        shell.getSupportFragmentManager().popBackStackImmediate();
        idle();
        assertFalse(top(shell) instanceof TabsFragment);
        assertEquals(before, shell.getWindow().getAttributes().softInputMode);
    }
}
