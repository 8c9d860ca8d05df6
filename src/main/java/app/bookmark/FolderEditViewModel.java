/*
 * Keeps the editor's state in LiveData: the folder being edited, its chosen parent, the folder
 * list under that parent and a one-shot event after a successful save. loadState builds the folder
 * and the parent from the data source on the io scheduler and publishes them on the main thread,
 * and refreshChildren then loads the list. setParentFolder and loadFolder repeat that refresh when
 * the parent changes. saveName writes through the same data source off the main thread and fires
 * folderEvent on success. Subscriptions are auto-disposed with the view model, and errors are only
 * logged.
 */
package app.bookmark;

import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import lib.support.ui.util.StringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import app.browser.common.EventLiveData;
import app.browser.common.rx.AutoDisposeUtils;
import app.browser.data.prefs.AppConfig;
import app.data.bookmark.BookmarkDataSource;
import app.data.bookmark.Folder;

import java.util.List;
import java.util.UUID;

import mark.via.common.rx.AutoDisposeViewModel;
import timber.log.Timber;

public class FolderEditViewModel extends AutoDisposeViewModel {
    /**
     * Time of the last accepted save on the elapsedRealtime clock. saveName compares against it to
     * drop repeated requests.
     */
    public long lastSaveTime;
    public final BookmarkDataSource repository;
    /**
     * Set when buildEditState finds no stored folder, and cleared again after a successful save.
     */
    public boolean isNew = false;
    public final MutableLiveData<Folder> editingFolder = new MutableLiveData<>();
    public final MutableLiveData<Folder> parentFolder = new MutableLiveData<>();
    public final MutableLiveData<List<SelectableFolder>> childFolders = new MutableLiveData<>();
    public final EventLiveData<Folder> folderEvent = new EventLiveData<>();

    public FolderEditViewModel(BookmarkDataSource repository) {
        this.repository = repository;
    }

    private Folder findFolder(String id) {
        return repository.getById(id);
    }

    private List loadChildFolders() {
        return BookmarkTreeBuilder.buildEntryTree(repository.getAll(), requireParentFolder().getId());
    }

    /**
     * Example: if folderId matches no stored folder and parentFolderId is null, a new folder with
     * an empty title is made and its own parent id is used. An empty-string parent id skips the
     * lookup, and an id that is not found falls back to the root folder.
     */
    private Pair buildEditState(String folderId, String parentFolderId) {
        Folder folder = repository.getById(folderId);
        // An unknown id means a new folder is being created.
        if (folder == null) {
            isNew = true;
            folder = new Folder();
            folder.setTitle("");
        }
        if (parentFolderId == null) {
            parentFolderId = folder.getParentId();
        }
        Folder parentFolder = "".equals(parentFolderId)
                ? null
                : repository.getById(parentFolderId);
        if (parentFolder == null) {
            parentFolder = Folder.createRoot();
        }
        return new Pair(folder, parentFolder);
    }

    /**
     * refreshChildren runs last because loadChildFolders reads the parent that was just set.
     */
    private void applyState(Pair state) {
        ((MutableLiveData) editingFolder).setValue(state.first);
        ((MutableLiveData) parentFolder).setValue(state.second);
        refreshChildren();
    }

    /**
     * Runs on the io scheduler. Times are whole seconds. A new folder gets the chosen parent, a
     * random UUID and a creation time equal to its modify time.
     */
    private Boolean saveFolderName(String name) {
        Folder folder = requireEditingFolder();
        folder.setTitle(name);
        long modifiedTime = System.currentTimeMillis() / 1000;
        folder.setModifyTime(modifiedTime);

        // A folder without an id has not been stored yet.
        if (StringUtils.isEmpty(folder.getId())) {
            folder.setParentId(requireParentFolder().getId());
            folder.setId(UUID.randomUUID().toString());
            folder.setCreateTime(modifiedTime);
            if (!repository.insert(folder)) {
                // A failed insert clears the id again, so the next save still takes the new-folder
                // path.
                folder.setId(null);
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }

        // Keep the old parent if the chosen one is the folder itself or one of its descendants.
        boolean invalidParent = false;
        Folder parent = requireParentFolder();
        if (parent.getId().equals(folder.getId())) {
            invalidParent = true;
        } else {
            // Walks up from the chosen parent through each parentId until a lookup returns null.
            // Example: folder F is being edited and C, a child of F, is chosen as parent. The
            // first step reaches F, so F keeps its old parent.
            do {
                parent = repository.getById(parent.getParentId());
                if (parent != null && folder.getId().equals(parent.getId())) {
                    invalidParent = true;
                    break;
                }
            } while (parent != null);
        }

        if (!invalidParent) {
            folder.setParentId(requireParentFolder().getId());
        }
        return repository.update(folder.getId(), folder);
    }

    /**
     * Only a true result marks the bookmarks as changed and fires the event. The fragment answers
     * that event by returning the id and closing.
     */
    private void onSaved(Boolean saved) {
        if (saved) {
            isNew = false;
            AppConfig.getInstance().setBookmarksChanged(true);
            folderEvent.setValue(requireEditingFolder());
        }
    }

    /**
     * Builds a tree of the stored folders under the current parent. If the build fails, the error
     * is logged and the list keeps its previous value.
     */
    public void refreshChildren() {
        Single.fromCallable(this::loadChildFolders)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(this))
                .subscribe(childFolders::setValue, Timber::i);
    }

    public void loadState(String folderId, String parentFolderId) {
        Single.fromCallable(() -> buildEditState(folderId, parentFolderId))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(this))
                .subscribe(this::applyState, Timber::i);
    }

    /**
     * Throws until applyState has published a folder.
     */
    public Folder requireEditingFolder() {
        Folder folder = editingFolder.getValue();
        if (folder == null) {
            throw new NullPointerException("Editing folder cannot be null");
        }
        return folder;
    }

    public Folder requireParentFolder() {
        Folder folder = parentFolder.getValue();
        if (folder == null) {
            throw new NullPointerException("Parent folder cannot be null");
        }
        return folder;
    }

    public void saveName(String name) {
        // Ignore repeated save requests within 300 ms.
        if (SystemClock.elapsedRealtime() - lastSaveTime < 300) {
            return;
        }
        // The time is recorded before the save runs, so even a failed save blocks another for 300
        // ms. For example, a tap at 1000 ms is taken, one at 1200 ms is dropped and one at 1350 ms
        // is taken.
        lastSaveTime = SystemClock.elapsedRealtime();
        Single.fromCallable(() -> saveFolderName(name))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(this))
                .subscribe(this::onSaved, Timber::i);
    }

    public void setParentFolder(Folder folder) {
        parentFolder.setValue(folder);
        refreshChildren();
    }

    /**
     * The Maybe completes empty when findFolder returns null, so an id with no stored folder
     * leaves the parent unchanged.
     */
    public void loadFolder(String folderId) {
        Maybe.fromCallable(() -> findFolder(folderId))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(this))
                .subscribe(this::setParentFolder, Timber::i);
    }

    public LiveData<Folder> getEditingFolder() {
        return editingFolder;
    }

    public LiveData<List<SelectableFolder>> getChildFolders() {
        return childFolders;
    }

    public LiveData<Folder> getParentFolder() {
        return parentFolder;
    }

    public LiveData<Folder> getFolderEvent() {
        return folderEvent;
    }

    public boolean isNewFolder() {
        return isNew;
    }
}
