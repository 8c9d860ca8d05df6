package app.bookmark;

import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import b.d.k.d_2;
import b.i.n;

import lib.support.ui.util.StringUtils;

import f.a.a.b.g_2;
import f.a.a.b.r;

import app.main.common.EventLiveData;
import app.main.common.rx.AutoDisposeUtils;
import app.main.data.history.HistoryItem;
import app.main.data.bookmark.Bookmark;
import app.main.data.bookmark.BookmarkDataSource;
import app.main.data.bookmark.Folder;
import app.main.data.config.AppConfig;
import app.main.data.repository.BookmarkRepository;

import java.util.List;
import java.util.UUID;

import mark.via.common.rx.AutoDisposeViewModel;

/**
 * Holds the bookmark being edited, its target folder and the folder tree. It also performs the
 * save and reports success once through saveEvent.
 */
public class BookmarkEditViewModel extends AutoDisposeViewModel {

    public final n<Bookmark> bookmarkData = new n<>();
    public final n<Folder> folderData = new n<>();
    public final n<List<SelectableFolder>> foldersData = new n<>();
    public final EventLiveData<Bookmark> saveEvent = new EventLiveData<>();

    /**
     * Elapsed-realtime timestamp of the last accepted save request, used for the 300 ms guard.
     */
    public long lastSaveTime;
    public boolean isNewBookmark = false;
    public final BookmarkRepository repository;
    public final BookmarkDataSource dataSource;

    public BookmarkEditViewModel(BookmarkRepository repository, BookmarkDataSource dataSource) {
        this.repository = repository;
        this.dataSource = dataSource;
    }

    /**
     * Rebuilds the tree with the current folder marked. It depends on getCurrentFolder, so a
     * folder must already be published.
     */
    public void refresh() {
        r.g(this::loadFolders)
                .l(f.a.a.i.a_2.b())
                .j(f.a.a.a.d.b_2.b())
                .m(AutoDisposeUtils.autoDispose(this))
                .b(foldersData::m, l.a.a_2::i);
    }

    private List<SelectableFolder> loadFolders() {
        return BookmarkTreeBuilder.buildEntryTree(
                dataSource.getFolders(),
                getCurrentFolder().getId()
        );
    }

    private d_2<Bookmark, Folder> resolveBookmark(String id, String url, String title) {
        Bookmark bookmark;
        if (!StringUtils.isEmpty(id)) {
            bookmark = dataSource.getBookmark(id);
        } else if (StringUtils.isEmpty(url)) {
            bookmark = dataSource.findBookmarkByUrl(url);
        } else {
            bookmark = null;
        }

        Folder folder;
        // Falls back to the root folder when there is no bookmark, it has no folder id, or that
        // folder cannot be found.
        if (bookmark == null || StringUtils.isEmpty(bookmark.getFolderId())) {
            folder = null;
        } else {
            folder = dataSource.getFolder(bookmark.getFolderId());
        }

        if (folder == null) {
            folder = Folder.root();
        }

        // Nothing stored yet: start a new bookmark from the given values
        if (bookmark == null) {
            // A new bookmark has a null id, so saveBookmark inserts it instead of updating.
            isNewBookmark = true;

            bookmark = new Bookmark();
            bookmark.setId(null);
            // Only a null URL gets the default prefix. An empty string is kept as given.
            bookmark.setUrl(url == null ? "https://" : url);
            bookmark.setTitle(title);
        }

        return new d_2<>(bookmark, folder);
    }

    public void loadBookmark(String id, String title, String url) {
        r.g(() -> resolveBookmark(id, url, title))
                .l(f.a.a.i.a_2.b())
                .j(f.a.a.a.d.b_2.b())
                .m(AutoDisposeUtils.autoDispose(this))
                .c(this::publishState);
    }

    private void publishState(d_2<Bookmark, Folder> state) {
        bookmarkData.m(state.a);
        folderData.m(state.b_4);
        refresh();
    }

    /**
     * Throws until publishState or setFolder has stored a folder.
     */
    public Folder getCurrentFolder() {
        Folder folder = folderData.e();
        if (folder == null) {
            throw new NullPointerException("Bookmark folder cannot be null");
        }
        return folder;
    }

    public Bookmark getCurrentBookmark() {
        Bookmark bookmark = bookmarkData.e();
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

        // The timestamp is taken before saving, so a failed save also blocks retries. With an
        // accepted tap at 1000 ms, a tap at 1200 ms is ignored and one at 1350 ms is accepted.
        lastSaveTime = SystemClock.elapsedRealtime();

        r.g(() -> saveBookmark(title, url, pin))
                .l(f.a.a.i.a_2.b())
                .j(f.a.a.a.d.b_2.b())
                .m(AutoDisposeUtils.autoDispose(this))
                .c(this::onSaved);
    }

    private Boolean saveBookmark(String title, String url, boolean recordHistory) {
        // Mutates the published bookmark object in place rather than a copy.
        Bookmark bookmark = getCurrentBookmark();
        bookmark.setTitle(title);
        bookmark.setUrl(url);

        String folderId = getCurrentFolder().getId();
        bookmark.setFolderId(folderId);

        // Seconds, not milliseconds. For example, 1700000000123 ms becomes 1700000000.
        long now = System.currentTimeMillis() / 1000;
        bookmark.setUpdateTime(now);

        // When the flag is set, a history entry is added and favorites are marked changed, even if
        // the insert below then fails.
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

            // Clearing the id on a failed insert makes the next attempt insert again with a fresh
            // id and creation time.
            bookmark.setId(null);

            return Boolean.FALSE;
        } else {
            return dataSource.updateBookmark(bookmark.getId(), bookmark);
        }
    }

    private void onSaved(Boolean saved) {
        // A failed save emits nothing, so the screen stays open. The new-bookmark flag is cleared
        // before the event is sent.
        if (saved) {
            isNewBookmark = false;

            saveEvent.m(getCurrentBookmark());

            AppConfig.getInstance().setBookmarksChanged(true);
        }
    }

    public void setFolder(Folder folder) {
        folderData.m(folder);
        refresh();
    }

    public void loadFolder(String folderId) {
        g_2.h(() -> findFolder(folderId))
                .n(f.a.a.i.a_2.b())
                .k(f.a.a.a.d.b_2.b())
                .p(AutoDisposeUtils.autoDispose(this))
                .b(this::setFolder, l.a.a_2::i);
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
