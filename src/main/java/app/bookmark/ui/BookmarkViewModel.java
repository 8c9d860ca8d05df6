/*
 * Holds the state of the bookmark dialog that the pager fragment and its two pages share: the
 * bookmark being edited, its chosen folder, the selectable folder tree, the page index, the start
 * page, and one-shot events for close, save, removal and height. Each storage call runs in a
 * Single callable on the io scheduler and delivers on the main thread through
 * AutoDisposeUtils.bind(this). loadBookmark has to deliver before submitBookmark, removeBookmark
 * or addFolder are used, because getCurrentBookmark and getCurrentFolder throw while their
 * LiveData is empty. A loaded or changed folder triggers loadFolders, and selecting or adding a
 * folder returns the pager to page 0.
 */
package app.bookmark.ui;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import lib.common.ui.cache.CacheManager;
import lib.ui.result.FolderResult;
import lib.support.ui.util.StringUtils;

import io.reactivex.rxjava3.core.Single;

import app.bookmark.BookmarkTreeBuilder;
import app.bookmark.SelectableFolder;
import app.browser.common.EventLiveData;
import app.browser.common.rx.AutoDisposeUtils;
import app.data.model.HistoryItem;
import app.browser.data.bookmark.Bookmark;
import app.data.bookmark.BookmarkDataSource;
import app.data.bookmark.Folder;
import app.browser.data.prefs.AppConfig;
import app.data.repository.BookmarkRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import mark.via.common.rx.AutoDisposeViewModel;

public class BookmarkViewModel extends AutoDisposeViewModel {

    /**
     * In this class it is used only to add a HistoryItem when "add to home" is chosen.
     */
    public final BookmarkRepository eventBus;
    /**
     * Handles every bookmark and folder read and write in this class.
     */
    public final BookmarkDataSource bookmarkStore;

    public final MutableLiveData<Integer> pageIndex = new MutableLiveData<>();
    /**
     * bookmarkItem is set only by loadBookmark.
     */
    public final MutableLiveData<Bookmark> bookmarkItem = new MutableLiveData<>();
    /**
     * folderItem is set by loadBookmark, selectFolder and addFolder, and stays null until the
     * first of these delivers.
     */
    public final MutableLiveData<Folder> folderItem = new MutableLiveData<>();

    /**
     * Filled by loadFolders, and replaced by selectFolder with copies that mark the chosen folder.
     */
    public final MutableLiveData<List<SelectableFolder>> folderList = new MutableLiveData<>();

    public final EventLiveData<Void> closeEvent = new EventLiveData<>();
    public final EventLiveData<Void> deleteEvent = new EventLiveData<>();
    public final EventLiveData<Void> removeEvent = new EventLiveData<>();
    public final EventLiveData<Integer> heightEvent = new EventLiveData<>();

    /**
     * Copied from the fragment arguments and echoed back in the result bundles.
     */
    public int startPage;
    /**
     * One timestamp debounces both submitBookmark and removeBookmark, so a delete within 300 ms of
     * a save is also ignored.
     */
    public long lastActionTime;

    public BookmarkViewModel(final BookmarkRepository eventBus,
                             final BookmarkDataSource bookmarkStore) {
        this.eventBus = eventBus;
        this.bookmarkStore = bookmarkStore;
    }

    /**
     * The bookmark is found by id, or failing that by url. Its folder is the bookmark's own folder
     * if one is stored, else the folder cached by the last successful insert, else root. For
     * example, a url that is not stored, with a cached folder F, yields a new bookmark for that
     * url in F.
     */
    public void loadBookmark(final String id, final String url, final String requestTitle) {
        Single.fromCallable(() -> {
            Bookmark item = null;
            if (id != null) {
                item = bookmarkStore.getBookmark(id);
            } else if (url != null) {
                item = bookmarkStore.findByUrl(url);
            }

            Folder folder = null;
            // An empty folder id counts as having no folder.
            if (item != null && !StringUtils.isEmpty(item.getFolderId())) {
                folder = bookmarkStore.getFolder(item.getFolderId());
            }

            if (folder == null) {
                // This cache entry is written by submitBookmark after a successful insert.
                Bundle result = CacheManager.getInstance().getBundle("editbookmarkcache");
                if (result != null) {
                    String cachedId = result.getString("id");
                    if (!StringUtils.isEmpty(cachedId)) {
                        folder = bookmarkStore.getFolder(cachedId);
                    }
                }
            }

            // Reached when neither the bookmark's folder nor the cached folder was found.
            if (folder == null) {
                folder = Folder.root();
            }

            if (item == null) {
                item = new Bookmark();
                // A null id marks the bookmark as new: bindBookmark then hides delete, and
                // submitBookmark inserts it.
                item.setId(null);
                item.setUrl(url == null ? "https://" : url);
                item.setTitle(requestTitle);
            }

            return new Pair<>(item, folder);
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(this))
                .subscribe(result -> {
                    // The bookmark and folder are set before loadFolders, which reads folderItem
                    // to anchor the tree.
                    bookmarkItem.setValue(result.first);
                    folderItem.setValue(result.second);
                    loadFolders();
                });
    }

    public void submitBookmark(final String url, final String title, final boolean addHome) {
        // Ignore repeated taps within 300 ms
        long elapsed = SystemClock.elapsedRealtime() - lastActionTime;
        if (elapsed < 300L) {
            return;
        }

        lastActionTime = SystemClock.elapsedRealtime();

        Single.fromCallable(() -> {
            if (addHome) {
                eventBus.add(new HistoryItem(url, title));
                AppConfig.getInstance().setHomeChanged(true);
            }

            // The held Bookmark is changed in place, so bookmarkItem's value reflects these edits
            // even when the write fails.
            Bookmark bookmark = getCurrentBookmark();
            bookmark.setTitle(title);
            bookmark.setUrl(url);
            bookmark.setFolderId(getCurrentFolder().getId());

            // Time is in seconds since the epoch, so a new bookmark gets equal create and update
            // times.
            long time = System.currentTimeMillis() / 1000L;
            bookmark.setUpdateTime(time);

            if (StringUtils.isEmpty(bookmark.getId())) {
                bookmark.setCreateTime(time);
                bookmark.setId(UUID.randomUUID().toString());

                if (!bookmarkStore.insertBookmark(bookmark)) {
                    // Restoring the null id keeps the bookmark counted as new, so a retry inserts
                    // again.
                    bookmark.setId(null);
                    return Boolean.FALSE;
                } else {
                    // Remembers the chosen folder so the next new bookmark opened through
                    // loadBookmark starts in it.
                    CacheManager.edit().key("editbookmarkcache").expire(180)
                            .putString("id", bookmark.getFolderId()).commit();
                    return Boolean.TRUE;
                }
            } else {
                return bookmarkStore.updateBookmark(bookmark.getId(), bookmark);
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(this))
                .subscribe(success -> {
                    if (success) {
                        AppConfig.getInstance().setBookmarksChanged(true);
                        // deleteEvent is fired before closeEvent, so the pager posts its result
                        // before dismissing.
                        deleteEvent.call();
                        closeEvent.call();
                    }
                }, error -> timber.log.Timber.i(error));
    }

    public Bookmark getCurrentBookmark() {
        Bookmark bookmark = bookmarkItem.getValue();
        if (bookmark == null) {
            // Thrown when called before loadBookmark has delivered.
            throw new NullPointerException("Bookmark item cannot be null");
        }
        return bookmark;
    }

    public void removeBookmark() {
        long elapsed = SystemClock.elapsedRealtime() - lastActionTime;
        if (elapsed < 300L) {
            return;
        }

        lastActionTime = SystemClock.elapsedRealtime();

        Single.fromCallable(() -> {
            Bookmark item = getCurrentBookmark();
            // The current bookmark's id is passed to deleteBookmark, and its boolean result
            // decides whether any events fire.
            return bookmarkStore.deleteBookmark(item.getId());
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(this))
                .subscribe(removed -> {
                    if (removed) {
                        AppConfig.getInstance().setBookmarksChanged(true);
                        removeEvent.call();
                        closeEvent.call();
                    }
                }, error -> timber.log.Timber.i(error));
    }

    public LiveData<Folder> getFolder() {
        return folderItem;
    }

    /**
     * Rebuilds the list from copies, with selected set only where the folder id equals the given
     * id. If nothing matches, folderItem keeps its value but the list is still replaced with every
     * entry unselected. Either way the pager returns to page 0.
     */
    public void selectFolder(final String id) {
        List<SelectableFolder> currentList = folderList.getValue();
        if (currentList == null) {
            return;
        }

        Folder item = null;
        List<SelectableFolder> newList = new ArrayList<>();
        // A null id is matched as "".
        String folderId = id == null ? "" : id;
        for (SelectableFolder selectable : currentList) {
            if (folderId.equals(selectable.getFolder().getId())) {
                newList.add(new SelectableFolder(selectable, true));

                item = selectable.getFolder();
            } else {
                newList.add(new SelectableFolder(selectable, false));
            }
        }

        if (item != null) {
            folderItem.setValue(item);
        }
        folderList.setValue(newList);

        setPageIndex(0);
    }

    /**
     * A null or empty title is ignored. The new folder becomes a child of the current folder, and
     * getCurrentFolder throws if none is set yet.
     */
    public void addFolder(final String title) {
        if (title == null || title.isEmpty()) {
            return;
        }

        // The folder object is built on the calling thread, and only the insert runs on io.
        Folder item = Folder.create(title);
        item.setParentId(getCurrentFolder().getId());

        Single.fromCallable(() -> {
            if (bookmarkStore.insertFolder(item)) {
                return FolderResult.of(item);
            } else {
                return FolderResult.empty();
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(this))
                .subscribe(result -> {
                    // A failed insert yields an empty result, so nothing changes and the page
                    // stays where it is.
                    if (result.isPresent()) {
                        AppConfig.getInstance().setBookmarksChanged(true);
                        folderItem.setValue(result.get());
                        loadFolders();

                        // The new folder is current by now, so the edit page shows it when the
                        // pager returns there.
                        setPageIndex(0);
                    }
                }, error -> timber.log.Timber.i(error));
    }

    public void setHeight(int height) {
        // Observed by the pager's setPagerHeight.
        heightEvent.setValue(height);
    }

    public void setStartPage(int position) {
        startPage = position;
    }

    public void setPageIndex(int page) {
        pageIndex.setValue(page);
    }

    public void requestClose() {
        closeEvent.call();
    }

    public Folder getCurrentFolder() {
        Folder item = folderItem.getValue();
        if (item == null) {
            throw new NullPointerException("Bookmark folder cannot be null");
        }

        return item;
    }

    /**
     * Builds the tree from every stored entry, anchored at the current folder's id, or at root's
     * id when there is no folder or its id is null.
     */
    public final void loadFolders() {
        Single.fromCallable(() -> {
            // Use the current folder ID, or the root folder's ID if no folder is set
            Folder item = folderItem.getValue();
            String id = item == null ? null : item.getId();
            if (id == null) {
                id = Folder.root().getId();
            }

            return BookmarkTreeBuilder.buildEntryTree(bookmarkStore.getAll(), id);
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(this))
                .subscribe(folders -> {
                    // Observed by FolderSearchFragment, which diffs the new list against the one
                    // it shows.
                    folderList.setValue(folders);
                }, error -> timber.log.Timber.i(error));
    }

    public LiveData<List<SelectableFolder>> getFolders() {
        return folderList;
    }

    public LiveData<Bookmark> getBookmark() {
        return bookmarkItem;
    }

    public LiveData<Void> getRemoved() {
        return removeEvent;
    }

    public LiveData<Void> getClose() {
        return closeEvent;
    }

    public LiveData<Void> getDelete() {
        return deleteEvent;
    }

    public LiveData<Integer> getHeight() {
        return heightEvent;
    }

    public LiveData<Integer> getPageIndex() {
        return pageIndex;
    }

    public int getStartPage() {
        return startPage;
    }
}
