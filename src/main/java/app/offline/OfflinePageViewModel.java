/*
 * Loads offline items from the repository on an IO thread and publishes them on the main thread
 * through two LiveData values: the list, and a flag for whether it is empty. search replaces the
 * published list with matches, and falls back to a full load when the key is blank. removePage
 * deletes an entry from both the current list and the repository. The `loaded` flag is shared
 * state: it is passed to every fetch and turns true after the first successful load.
 */
package app.offline;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.browser.common.rx.AutoDisposeUtils;
import app.main.data.model.OfflineItem;
import app.data.offline.OfflineRepository;

import java.util.List;

import logging.core.Logger2;

import mark.via.common.rx.AutoDisposeViewModel;

public class OfflinePageViewModel extends AutoDisposeViewModel {
    /**
     * Holds whichever list loadPages or search delivered last; removePage edits this same list in
     * place and does not set a new value, so observers are not notified of the removal.
     */
    public final MutableLiveData<List<OfflineItem>> pages = new MutableLiveData<>();
    public final MutableLiveData<Boolean> emptyFlag = new MutableLiveData<>();
    public final OfflineRepository repository;
    /**
     * Stays false until onPagesLoaded runs, so the first fetch receives false and every fetch
     * after a successful load receives true; search results never change it.
     */
    public boolean loaded = false;

    public OfflinePageViewModel(OfflineRepository repository) {
        this.repository = repository;
    }

    public LiveData<List<OfflineItem>> getPages() {
        return pages;
    }

    public LiveData<Boolean> getEmptyFlag() {
        return emptyFlag;
    }

    public void loadPages() {
        Logger2.debug("load offline pages");
        // The fetch runs on the io scheduler and the result is delivered on the main thread, which
        // LiveData.setValue requires; an error is only logged, and both LiveData values keep their
        // old state.
        Single.fromCallable(this::loadOfflinePages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(this))
                .subscribe(this::onPagesLoaded, Logger2::error);
    }

    public OfflineItem removePage(int position) {
        List<OfflineItem> list = this.pages.getValue();
        // A missing list or an out-of-range position returns null and touches nothing; for
        // example, with three items, position 3 is rejected.
        if (list != null && position >= 0 && position < list.size()) {
            OfflineItem offlinePage = list.remove(position);
            repository.delete(offlinePage);
            // The flag is set only when this removal empties the list; removePage never sets it
            // back to false.
            if (list.isEmpty()) {
                emptyFlag.setValue(true);
            }
            return offlinePage;
        }

        return null;
    }

    private List<OfflineItem> loadOfflinePages() {
        return repository.fetch(loaded);
    }

    private void onPagesLoaded(List<OfflineItem> offlinePages) {
        // Marked before publishing, so any fetch started after this callback passes true.
        loaded = true;
        pages.setValue(offlinePages);
        emptyFlag.setValue(offlinePages.isEmpty());
    }

    public void search(String key) {
        Logger2.debug("search offline pages by: %s", key);
        // A null or zero-length key reloads the full list instead of searching.
        if (key == null || key.length() == 0) {
            loadPages();
            return;
        }

        Single.fromCallable(() -> searchPages(key))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(this))
                .subscribe(this::onSearchResults, Logger2::error);
    }

    private List<OfflineItem> searchPages(String keyword) {
        return repository.search(keyword);
    }

    private void onSearchResults(List<OfflineItem> list) {
        pages.setValue(list);
        emptyFlag.setValue(list.isEmpty());
    }
}
