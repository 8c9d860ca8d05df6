/*
 * Backs the tab screen's list with paged history from a BookmarkRepository and carries the
 * screen's one-shot signals. Loading, searching and deleting run on the io scheduler and publish
 * on the main thread, with AutoDisposeUtils binding each subscription to this view model;
 * tabsSource holds the shown list and tabCount the offset for the next page. openTab and openPage
 * record each opened URL in openTabs and raise either the new-tab event or the switch event.
 * countByDay turns the repository's history counts into totals since today, since yesterday, over
 * the last week and for all time.
 */
package h.a.tabs;

import androidx.lifecycle.LiveData;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.browser.common.EventLiveData;
import app.common.tab.OpenTab;
import app.browser.common.rx.AutoDisposeUtils;
import app.links.ThreadUtils;
import app.data.model.HistoryItem;
import app.data.bookmark.BookmarkDataSource;
import app.browser.data.prefs.AppConfig;
import app.browser.data.prefs.SettingsStore;
import app.data.repository.BookmarkRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import logging.core.Logger2;

import mark.via.common.rx.AutoDisposeViewModel;

public class TabsViewModel extends AutoDisposeViewModel {

    public final BookmarkRepository repository;
    /**
     * URLs opened from this screen with their open mode; an entry equal to an existing one only
     * updates that entry's mode.
     */
    public final List<OpenTab> openTabs = new ArrayList<>();

    public final EventLiveData<Integer> selectedIndexSource = new EventLiveData<>();
    public final EventLiveData<Void> newTabEvent = new EventLiveData<>();
    public final EventLiveData<Void> switchEvent = new EventLiveData<>();
    public final MutableLiveData<Integer> currentPageSource = new MutableLiveData<>();
    public final EventLiveData<String> urlSource = new EventLiveData<>();
    public final EventLiveData<Void> closeEventSource = new EventLiveData<>();
    public final MutableLiveData<List<HistoryItem>> tabsSource = new MutableLiveData<>();
    /**
     * Whether another page may follow; it becomes false after a short or empty page, a search or a
     * reset.
     */
    public MutableLiveData<Boolean> hasMoreSource;
    /**
     * Number of items loaded, used as the offset for the next history page and kept in step with
     * removals.
     */
    public int tabCount = 0;
    public LiveData<Integer> selectedIndex = selectedIndexSource;
    public LiveData<Void> newTabSignal = newTabEvent;
    public LiveData<Void> switchSignal = switchEvent;
    public LiveData<Integer> currentPage = currentPageSource;
    public LiveData<String> url = urlSource;
    public LiveData<Void> closeSignal = closeEventSource;
    public LiveData<List<HistoryItem>> tabs = tabsSource;
    /**
     * Follows tabsSource, so it stays unset until the first list is published.
     */
    public LiveData<Boolean> emptyState = Transformations.map(tabsSource, List::isEmpty);
    public LiveData<Boolean> hasMore;

    public TabsViewModel(BookmarkRepository repository, BookmarkDataSource bookmarkDataSource, SettingsStore settingsStore) {
        this.repository = repository;
        hasMore = hasMoreSource = new MutableLiveData<>();
    }

    public void refresh() {
        // Loads the next 120 items after the current offset, so callers reset tabCount and the
        // list first when they want to start over.
        loadPage(120);
    }

    private List<HistoryItem> loadPageItems(int limit) {
        return repository.getHistory(tabCount, limit);
    }

    private void appendTabs(int limit, List<HistoryItem> items) {
        // An empty page still publishes an empty list if none exists yet, so the empty state can
        // show.
        if (items.isEmpty()) {
            if (tabsSource.getValue() == null) {
                tabsSource.setValue(new ArrayList<>());
            }
            hasMoreSource.setValue(false);
            return;
        }
        final List<HistoryItem> temp = new ArrayList<>();
        if (tabsSource.getValue() != null) {
            temp.addAll(tabsSource.getValue());
        }
        temp.addAll(items);
        tabCount = temp.size();
        tabsSource.setValue(temp);
        // A full page hints that more may follow: with limit 120, a page of 120 items gives true
        // and a page of 50 gives false.
        hasMoreSource.setValue(items.size() >= limit);
    }

    public void loadPage(int limit) {
        // The query runs on the io scheduler and the result is applied on the main thread, where
        // setValue may be called; errors are only logged.
        Single.fromCallable(() -> loadPageItems(limit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(this))
                .subscribe(items -> appendTabs(limit, items), throwable -> Logger2.d(throwable));
    }

    public void openTab(int index, int openFlag) {
        List<HistoryItem> tabs = tabsSource.getValue();
        if (tabs == null || index < 0 || index >= tabs.size()) {
            return;
        }
        openPage(tabs.get(index).getUrl(), openFlag);
    }

    public void openPage(String url, int openFlag) {
        if (url == null || url.isEmpty()) {
            return;
        }
        addOpenTab(url, openFlag);
        (openFlag != 2 ? newTabEvent : switchEvent).call();
    }

    public HistoryItem removeTab(int index) {
        List<HistoryItem> tabs = tabsSource.getValue();
        if (tabs == null || index < 0 || index >= tabs.size()) {
            return null;
        }
        // The offset drops along with the list, so the next page starts right after the last
        // loaded item.
        --tabCount;
        HistoryItem represent = tabs.remove(index);
        deleteInBackground(represent.getId());
        // The list is changed in place and is republished only once it becomes empty, in which
        // case null is returned instead of the removed item.
        if (tabs.isEmpty()) {
            tabsSource.setValue(tabs);
            return null;
        }
        return represent;
    }

    private List<HistoryItem> queryPages(String query) {
        // Search results are capped at 1024 items and replace the list, with paging turned off.
        return repository.searchHistory(query, 1024);
    }

    private void showSearchResults(List<HistoryItem> items) {
        hasMoreSource.setValue(false);
        tabsSource.setValue(items);
    }

    public void search(String query) {
        if (query == null || query.isEmpty()) {
            // A null or empty query ends the search and loads the first page again from offset 0.
            tabCount = 0;
            tabsSource.setValue(new ArrayList<>());
            refresh();
            return;
        }
        Single.fromCallable(() -> queryPages(query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(this))
                .subscribe(this::showSearchResults, throwable -> Logger2.d(throwable));
    }

    public void setCurrentPage(int page) {
        currentPageSource.setValue(page);
    }

    public void closeAll() {
        closeEventSource.call();
    }

    public final void addOpenTab(String url, int openMode) {
        OpenTab openTab = new OpenTab(url, openMode);
        // indexOf goes by OpenTab.equals; a match keeps its place in the list.
        final int index = openTabs.indexOf(openTab);
        if (index >= 0) {
            openTabs.get(index).setMode(openMode);
        } else {
            openTabs.add(openTab);
        }
    }

    public boolean deleteHistory(HistoryItem item) {
        // The flag is set before the delete runs, whether or not a row is removed.
        AppConfig.getInstance().setHistoryChanged(true);

        return repository.deleteHistory(item) > 0;
    }

    /**
     * Adds the entry to the start page, as the bookmark editor does; true when it was stored.
     */
    public boolean addTab(HistoryItem item) {
        AppConfig.getInstance().setFavoritesChanged(true);
        return repository.add(item) > 0;
    }

    private Integer findPageId(long url) {
        // Passes the given value to deleteHistorySince and returns its result, which resetList
        // ignores.
        return repository.deleteHistorySince(url);
    }

    /**
     * Clears the list and the offset, then reloads the first page; hasMore is set again when that
     * page arrives.
     */
    private void resetList(Integer id) {
        tabCount = 0;
        tabsSource.setValue(new ArrayList<>());
        hasMoreSource.setValue(false);
        refresh();
    }

    public Single<List<Pair<Long, Integer>>> countByDay() {
        // Expects a non-empty list of (time, count) pairs, since get(0) fails on an empty list.
        return Single.fromCallable(repository::countHistory)
                .map(list -> {
                    final Calendar c = Calendar.getInstance();
                    // Offset in seconds now, daylight saving included, as countHistory uses. For
                    // UTC+8 it is 28800: with now at epoch 100000, local time is 128800, rounding
                    // down gives 86400, and todayStart is 57600, local midnight.
                    final long deviation = c.getTimeZone().getOffset(c.getTimeInMillis()) / 1000;

                    final int total = 5;
                    final int[] counts = new int[total];
                    long now = (System.currentTimeMillis() / 1000) + deviation;
                    long todayStart = now / (24 * 3600) * (24 * 3600) - deviation;
                    // Slot 0 copies the first entry; slots 1-4 sum the remaining entries
                    // since today, yesterday, six days before today and all time
                    final long[] time = new long[]{
                            list.get(0).first,
                            todayStart,
                            todayStart - (24 * 3600),
                            todayStart - (6 * 24 * 3600),
                            0
                    };

                    counts[0] = list.get(0).second;
                    final int size = list.size();
                    // The bands are cumulative: an entry an hour before todayStart is counted in
                    // slots 2, 3 and 4 but not in slot 1, and slot 4, with threshold 0, takes
                    // every entry after the first.
                    for (int i = 1; i < size; ++i) {
                        int j = 1;
                        while (j < total) {
                            if (list.get(i).first >= time[j]) {
                                counts[j] += list.get(i).second;
                            }
                            ++j;
                        }
                    }
                    // Each pair holds a slot's threshold time and its count, five pairs in slot
                    // order.
                    final List<Pair<Long, Integer>> result = new ArrayList<>();
                    for (int i = 0; i < total; ++i) {
                        result.add(new Pair<>(time[i], counts[i]));
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void loadIdAt(long url) {
        // Runs the delete off the main thread, then reloads the list from the start.
        Single.fromCallable(() -> findPageId(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(this))
                .subscribe(this::resetList, throwable -> Logger2.d(throwable));
    }

    public void deleteInBackground(int id) {
        // Runs the delete on ThreadUtils without waiting for it; the shown list is not touched
        // here.
        ThreadUtils.execute(() -> deleteById(id));
    }

    private void deleteById(int id) {
        repository.deleteHistoryById(id);
    }

    public String urlAt(int position) {
        List<HistoryItem> tabs = tabsSource.getValue();
        if (tabs == null || position < 0 || position >= tabs.size()) {
            return null;
        }
        return tabs.get(position).getUrl();
    }

    public List<OpenTab> getOpenTabs() {
        // Returns the list field itself, which TabsFragment passes to TabListParcel when it is
        // destroyed.
        return openTabs;
    }
}
