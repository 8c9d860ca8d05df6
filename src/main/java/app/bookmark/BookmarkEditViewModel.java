/*
 * Holds the state of the bookmark edit screen and runs its storage work on the RxJava io
 * scheduler, delivering results on the main thread through subscriptions tied to this view model.
 * loadBookmark resolves the bookmark and its folder and publishes both, then refresh builds the
 * folder tree with the current folder marked. setFolder and loadFolder replace the folder and
 * rebuild the tree. saveBookmarkAsync inserts or updates by id and emits saveEvent only on
 * success. Saving, tree building and the fragment's folder picker read through getCurrentFolder or
 * getCurrentBookmark, which throw until loadBookmark has published.
 */
package app.bookmark;

import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import lib.support.ui.util.StringUtils;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import app.browser.common.EventLiveData;
import app.browser.common.rx.AutoDisposeUtils;
import app.data.model.HistoryItem;
import app.browser.data.bookmark.Bookmark;
import app.data.bookmark.BookmarkDataSource;
import app.data.bookmark.Folder;
import app.browser.data.prefs.AppConfig;
import app.data.repository.BookmarkRepository;

import java.util.List;
import java.util.UUID;

import mark.via.common.rx.AutoDisposeViewModel;
import timber.log.Timber;

public class BookmarkEditViewModel extends AutoDisposeViewModel {

    public final MutableLiveData<Bookmark> bookmarkData = new MutableLiveData<>();
    public final MutableLiveData<Folder> folderData = new MutableLiveData<>();
    public final MutableLiveData<List<SelectableFolder>> foldersData = new MutableLiveData<>();
    /**
     * Event LiveData observed by the fragment, which closes the screen after a successful save.
     */
    public final EventLiveData<Bookmark> saveEvent = new EventLiveData<>();

    /**
     * Elapsed-realtime milliseconds of the last save request that was accepted, checked by the 300
     * ms guard.
     */
    public long lastSaveTime;
    /**
     * Set to true when no stored bookmark is found and cleared after a successful save; the
     * fragment reads it for the title and the new-bookmark toast.
     */
    public boolean isNewBookmark = false;
    public final BookmarkRepository repository;
    public final BookmarkDataSource dataSource;

    public BookmarkEditViewModel(BookmarkRepository repository, BookmarkDataSource dataSource) {
        this.repository = repository;
        this.dataSource = dataSource;
    }

    public void refresh() {
        Single.fromCallable(this::loadFolders)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(this))
                .subscribe(foldersData::setValue, Timber::i);
    }

    /**
     * Needs folderData to be set; both callers of refresh publish a folder first.
     */
    private List<SelectableFolder> loadFolders() {
        return BookmarkTreeBuilder.buildEntryTree(
                dataSource.getFolders(),
                getCurrentFolder().getId()
        );
    }

    private Pair<Bookmark, Folder> resolveBookmark(String id, String url, String title) {
        Bookmark bookmark;
        if (!StringUtils.isEmpty(id)) {
            bookmark = dataSource.getBookmark(id);
        } else if (!StringUtils.isEmpty(url)) {
            bookmark = dataSource.findBookmarkByUrl(url);
        } else {
            bookmark = null;
        }

        Folder folder;
        if (bookmark == null || StringUtils.isEmpty(bookmark.getFolderId())) {
            folder = null;
        } else {
            folder = dataSource.getFolder(bookmark.getFolderId());
        }

        // A bookmark with no folder id and a folder that no longer exists both fall back to the
        // root folder.
        if (folder == null) {
            folder = Folder.root();
        }

        // Nothing stored yet: start a new bookmark from the given values
        if (bookmark == null) {
            isNewBookmark = true;

            bookmark = new Bookmark();
            bookmark.setId(null);
            bookmark.setUrl(url == null ? "https://" : url);
            bookmark.setTitle(title);
        }

        return new Pair<>(bookmark, folder);
    }

    public void loadBookmark(String id, String title, String url) {
        Single.fromCallable(() -> resolveBookmark(id, url, title))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(this))
                .subscribe(this::publishState);
    }

    private void publishState(Pair<Bookmark, Folder> state) {
        bookmarkData.setValue(state.first);
        // The folder is set before refresh because loadFolders reads it through getCurrentFolder.
        folderData.setValue(state.second);
        refresh();
    }

    public Folder getCurrentFolder() {
        Folder folder = folderData.getValue();
        if (folder == null) {
            throw new NullPointerException("Bookmark folder cannot be null");
        }
        return folder;
    }

    public Bookmark getCurrentBookmark() {
        Bookmark bookmark = bookmarkData.getValue();
        if (bookmark == null) {
            throw new NullPointerException("Bookmark item cannot be null");
        }
        return bookmark;
    }

    public void saveBookmarkAsync(String url, String title, boolean pin) {
        // Ignore repeated save requests within 300 ms
        if (SystemClock.elapsedRealtime() - lastSaveTime < 300) {
            return;
        }

        // Example: a save at 1000 ms stores 1000; a second at 1200 ms is dropped because 200 <
        // 300, and one at 1350 ms runs. The time is recorded before the work starts, so a failed
        // save also starts the window.
        lastSaveTime = SystemClock.elapsedRealtime();

        Single.fromCallable(() -> saveBookmark(title, url, pin))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(this))
                .subscribe(this::onSaved, Timber::i);
    }

    /**
     * The published bookmark is changed in place, so its title, URL, folder and update time change
     * even if the write fails.
     */
    private Boolean saveBookmark(String title, String url, boolean recordHistory) {
        Bookmark bookmark = getCurrentBookmark();
        bookmark.setTitle(title);
        bookmark.setUrl(url);

        String folderId = getCurrentFolder().getId();
        bookmark.setFolderId(folderId);

        // Seconds, not milliseconds: integer division turns 12,345 ms into 12 s.
        long now = System.currentTimeMillis() / 1000;
        bookmark.setUpdateTime(now);

        // When the flag is set, a HistoryItem with the URL and title is added to the repository
        // and the favorites-changed flag is raised.
        if (recordHistory) {
            repository.add(new HistoryItem(url, title));
            AppConfig.getInstance().setFavoritesChanged(true);
        }

        // A bookmark without an id is inserted, otherwise the stored one is updated
        if (StringUtils.isEmpty(bookmark.getId())) {
            bookmark.setCreateTime(now);
            bookmark.setId(UUID.randomUUID().toString());

            if (dataSource.insertBookmark(bookmark)) {
                return Boolean.TRUE;
            }

            // The id is reset after a failed insert, so a retry inserts again with a fresh UUID
            // instead of updating a row that was never stored.
            bookmark.setId(null);

            return Boolean.FALSE;
        } else {
            return dataSource.updateBookmark(bookmark.getId(), bookmark);
        }
    }

    private void onSaved(Boolean saved) {
        // A failed save emits nothing, so the screen stays open. The new-bookmark flag is cleared
        // after the event is sent.
        if (saved) {

            saveEvent.setValue(getCurrentBookmark());

            AppConfig.getInstance().setBookmarksChanged(true);
            isNewBookmark = false;
        }
    }

    public void setFolder(Folder folder) {
        folderData.setValue(folder);
        refresh();
    }

    /**
     * Maybe completes without calling setFolder when the data source returns null, so an unknown
     * id leaves the current folder unchanged.
     */
    public void loadFolder(String folderId) {
        Maybe.fromCallable(() -> findFolder(folderId))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(this))
                .subscribe(this::setFolder, Timber::i);
    }

    private Folder findFolder(String folderId) {
        return dataSource.getFolder(folderId);
    }

    public LiveData<Folder> getFolderLiveData() {
        return folderData;
    }

    public LiveData<List<SelectableFolder>> getFoldersLiveData() {
        return foldersData;
    }

    public LiveData<Bookmark> getBookmarkLiveData() {
        return bookmarkData;
    }

    public LiveData<Bookmark> getSaveEventLiveData() {
        return saveEvent;
    }

    public boolean isNewBookmark() {
        return isNewBookmark;
    }
}
