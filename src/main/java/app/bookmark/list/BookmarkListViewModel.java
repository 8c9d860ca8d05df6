package app.bookmark.list;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.browser.common.util.BackupIo;
import app.browser.data.bookmark.Bookmark;
import app.browser.data.prefs.SettingsStore;
import app.data.bookmark.BookmarkDataSource;
import app.data.bookmark.Folder;
import app.manager.list.ListRowComparator;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The bookmark list screen: the rows of the current folder (a ".." row when not at the root,
 * then folders, then bookmarks, in the sort order of the settings) or of a search, and the edits
 * made from the list. Work runs on one background thread; results are posted.
 */
public class BookmarkListViewModel extends ViewModel {
    private final BookmarkDataSource dataSource;
    private final SettingsStore settings;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final MutableLiveData<List<ListRow>> items = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Folder> folder = new MutableLiveData<>();
    private final MutableLiveData<Integer> importCount = new MutableLiveData<>();
    private final MutableLiveData<String> nameError = new MutableLiveData<>();

    private volatile Folder currentFolder = Folder.root();
    private volatile String query = "";
    private volatile List<ListRow> rows = new ArrayList<>();
    private int pending;

    public BookmarkListViewModel(BookmarkDataSource dataSource, SettingsStore settings) {
        this.dataSource = dataSource;
        this.settings = settings;
    }

    public LiveData<List<ListRow>> getItems() {
        return items;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /** The folder shown; posted each time another folder is opened. */
    public LiveData<Folder> getFolder() {
        return folder;
    }

    /** The number of bookmarks the last HTML import added. */
    public LiveData<Integer> getImportCount() {
        return importCount;
    }

    /** The outcome of an export: null nothing exported, "" exported, else the path it was saved to. */
    public LiveData<String> getNameError() {
        return nameError;
    }

    public String getCurrentFolderId() {
        return currentFolder.getId();
    }

    public Folder getCurrentFolder() {
        return currentFolder;
    }

    public int getSortMode() {
        return settings.getSortOrder();
    }

    public void setSortMode(int mode) {
        settings.setSortOrder(mode);
        reload();
    }

    /** The rows at the top that are folders (the ".." row included). */
    public int getFolderCount() {
        int count = 0;
        for (ListRow row : rows) {
            if (row.getFolder() != null) {
                count++;
            }
        }
        return count;
    }

    /** Opens the folder (null = the root). */
    public void enterFolder(Folder target) {
        openFolder(target == null ? Folder.ROOT_ID : target.getId());
    }

    public void openFolder(String id) {
        query = "";
        run(() -> {
            Folder found = dataSource.getFolder(id);
            currentFolder = found == null ? Folder.root() : found;
            folder.postValue(currentFolder);
            publish(listFolder());
        });
    }

    /** Searches the current folder (all bookmarks at the root); an empty text shows the folder again. */
    public void search(String text) {
        searchInFolder(text, currentFolder.getId());
    }

    public void searchInFolder(String text, String folderId) {
        query = text == null ? "" : text.trim();
        run(() -> {
            Folder found = dataSource.getFolder(folderId);
            if (found == null) {
                found = Folder.root();
            }
            if (!found.getId().equals(currentFolder.getId())) {
                currentFolder = found;
                folder.postValue(found);
            }
            publish(query.isEmpty() ? listFolder() : listSearch(query));
        });
    }

    public void reload() {
        run(() -> publish(query.isEmpty() ? listFolder() : listSearch(query)));
    }

    /** Moves the rows at those positions into the folder (a folder is not moved into itself or below it). */
    public void moveItems(int[] positions, String folderId) {
        List<ListRow> snapshot = rows;
        run(() -> {
            for (int position : positions) {
                if (position < 0 || position >= snapshot.size() || snapshot.get(position).isUnselectable()) {
                    continue;
                }
                ListRow row = snapshot.get(position);
                if (row.getBookmark() != null) {
                    Bookmark bookmark = row.getBookmark();
                    bookmark.setFolderId(folderId);
                    bookmark.setUpdateTime(System.currentTimeMillis() / 1000);
                    dataSource.updateBookmark(bookmark.getId(), bookmark);
                } else if (!isSameOrBelow(folderId, row.getFolder().getId())) {
                    Folder moved = row.getFolder();
                    moved.setParentId(folderId);
                    moved.setModifyTime(System.currentTimeMillis() / 1000);
                    dataSource.update(moved.getId(), moved);
                }
            }
            publish(query.isEmpty() ? listFolder() : listSearch(query));
        });
    }

    public void deleteFolder(String id) {
        run(() -> {
            dataSource.deleteFolder(id);
            publish(query.isEmpty() ? listFolder() : listSearch(query));
        });
    }

    public void deleteBookmark(String id) {
        run(() -> {
            dataSource.deleteBookmark(id);
            publish(query.isEmpty() ? listFolder() : listSearch(query));
        });
    }

    /** Deletes the rows at those positions (a folder with what it holds). */
    public void deleteItems(int[] positions) {
        List<ListRow> snapshot = rows;
        run(() -> {
            for (int position : positions) {
                if (position < 0 || position >= snapshot.size() || snapshot.get(position).isUnselectable()) {
                    continue;
                }
                ListRow row = snapshot.get(position);
                if (row.getBookmark() != null) {
                    dataSource.deleteBookmark(row.getBookmark().getId());
                } else {
                    dataSource.deleteFolder(row.getFolder().getId());
                }
            }
            publish(query.isEmpty() ? listFolder() : listSearch(query));
        });
    }

    /**
     * One step of a drag: the row list follows, nothing is stored yet. The list is the one the
     * adapter shows, so the rows it rebinds are in the dragged order.
     */
    public void moveItem(int from, int to) {
        List<ListRow> list = rows;
        if (from < 0 || to < 0 || from >= list.size() || to >= list.size()) {
            return;
        }
        list.add(to, list.remove(from));
    }

    /** The end of a drag: the rows of the folder keep their new order (stored descending in sort mode 1). */
    public void commitMove(int from, int to) {
        // A copy: the next drag reorders the shown list while this one is stored.
        List<ListRow> snapshot = new ArrayList<>(rows);
        boolean descending = getSortMode() == 1;
        run(() -> {
            int folders = 0;
            int bookmarks = 0;
            for (ListRow row : snapshot) {
                if (!row.isUnselectable()) {
                    if (row.getFolder() != null) {
                        folders++;
                    } else {
                        bookmarks++;
                    }
                }
            }
            int folderIndex = 0;
            int bookmarkIndex = 0;
            for (ListRow row : snapshot) {
                if (row.isUnselectable()) {
                    continue;
                }
                if (row.getFolder() != null) {
                    Folder f = row.getFolder();
                    f.setPosition(descending ? folders - 1 - folderIndex : folderIndex);
                    folderIndex++;
                    dataSource.update(f.getId(), f);
                } else {
                    Bookmark b = row.getBookmark();
                    b.setPosition(descending ? bookmarks - 1 - bookmarkIndex : bookmarkIndex);
                    bookmarkIndex++;
                    dataSource.updateBookmark(b.getId(), b);
                }
            }
        });
    }

    /** Adds the bookmarks of a bookmark file; the count of new bookmarks is posted. */
    public void importHtml(InputStream stream) {
        run(() -> {
            int added = 0;
            if (stream != null) {
                try (InputStream in = stream) {
                    int before = dataSource.getBookmarks().size();
                    Pair<List<Folder>, List<Bookmark>> data = BackupIo.parseHtml(in);
                    for (Folder f : data.first) {
                        if (Folder.isRoot(f.getParentId())) {
                            f.setParentId(currentFolder.getId());
                        }
                    }
                    for (Bookmark b : data.second) {
                        if (Folder.isRoot(b.getFolderId())) {
                            b.setFolderId(currentFolder.getId());
                        }
                    }
                    dataSource.importAll(data);
                    added = dataSource.getBookmarks().size() - before;
                } catch (Exception e) {
                    added = 0;
                }
            }
            importCount.postValue(added);
            publish(query.isEmpty() ? listFolder() : listSearch(query));
        });
    }

    /** Writes every folder and bookmark as a bookmark file; the outcome goes to getNameError(). */
    public void exportHtml(OutputStream stream, String path) {
        run(() -> {
            String outcome = null;
            if (stream != null) {
                try (OutputStream out = stream) {
                    int count = BackupIo.exportHtml(out, new Pair<>(dataSource.getFolders(), dataSource.getBookmarks()));
                    if (count > 0) {
                        outcome = path == null ? "" : path;
                    }
                } catch (Exception e) {
                    outcome = null;
                }
            }
            nameError.postValue(outcome);
        });
    }

    @Override
    protected void onCleared() {
        executor.shutdown();
    }

    private void run(Runnable work) {
        synchronized (this) {
            pending++;
            loading.postValue(true);
        }
        executor.execute(() -> {
            try {
                work.run();
            } finally {
                synchronized (BookmarkListViewModel.this) {
                    if (--pending == 0) {
                        loading.postValue(false);
                    }
                }
            }
        });
    }

    private void publish(List<ListRow> list) {
        rows = list;
        items.postValue(list);
    }

    private List<ListRow> listFolder() {
        Folder current = currentFolder;
        List<ListRow> list = new ArrayList<>();
        if (!Folder.isRoot(current.getId())) {
            Folder parent = Folder.copyOf(dataSource.getFolder(current.getParentId()));
            if (parent == null) {
                parent = Folder.root();
            }
            ListRow up = new ListRow(parent);
            up.setParentEntry(true);
            list.add(up);
        }
        for (Folder sub : dataSource.getSubFolders(current.getId())) {
            list.add(new ListRow(sub));
        }
        for (Bookmark bookmark : dataSource.getBookmarks(current.getId())) {
            list.add(new ListRow(bookmark));
        }
        Collections.sort(list, ListRowComparator.forSortOrder(getSortMode()));
        return list;
    }

    private List<ListRow> listSearch(String text) {
        String q = text.toLowerCase(Locale.ROOT);
        String scope = Folder.isRoot(currentFolder.getId()) ? null : currentFolder.getId();
        List<ListRow> list = new ArrayList<>();
        for (Folder f : scope == null ? dataSource.getFolders() : dataSource.getSubFolders(scope)) {
            if (f.getTitle() != null && f.getTitle().toLowerCase(Locale.ROOT).contains(q)) {
                list.add(new ListRow(f));
            }
        }
        for (Bookmark b : dataSource.search(text, scope)) {
            list.add(new ListRow(b));
        }
        Collections.sort(list, ListRowComparator.forSortOrder(getSortMode()));
        return list;
    }

    /** True when folder id is the folder ancestor or lies below it. */
    private boolean isSameOrBelow(String id, String ancestor) {
        String cursor = id;
        while (!Folder.isRoot(cursor)) {
            if (cursor.equals(ancestor)) {
                return true;
            }
            Folder f = dataSource.getFolder(cursor);
            cursor = f == null ? Folder.ROOT_ID : f.getParentId();
        }
        return false;
    }
}
