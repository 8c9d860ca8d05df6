/*
 * Holds the picker's folder list and current selection. selectFolder stores the id, builds the
 * folder tree from the repository on an IO thread and publishes it to items on the main thread.
 * The subscription is disposed along with the view model, and a load error is only logged, leaving
 * the last list in place. setSelectedId changes the id without a reload.
 */
package app.bookmark;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import app.browser.common.rx.AutoDisposeUtils;
import app.data.bookmark.BookmarkDataSource;

import java.util.List;

import timber.log.Timber;

import mark.via.common.rx.AutoDisposeViewModel;

public class PickerViewModel extends AutoDisposeViewModel {
    public final MutableLiveData<List<SelectableFolder>> items = new MutableLiveData<>();
    public final BookmarkDataSource repository;
    /**
     * Written by both selectFolder and setSelectedId; read when the fragment returns its result or
     * opens the edit screen.
     */
    public String selectedId;

    public PickerViewModel(BookmarkDataSource repository) {
        this.repository = repository;
    }

    private List<SelectableFolder> loadFolders(String selectedId) {
        return BookmarkTreeBuilder.buildEntryTree(repository.getFolders(), selectedId);
    }

    public LiveData<List<SelectableFolder>> getItems() {
        return items;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void selectFolder(String selectedId) {
        this.selectedId = selectedId;
        // The lambda captures the parameter, not the field, so a setSelectedId call during loading
        // does not change which folder the built tree marks.
        Single.fromCallable(() -> loadFolders(selectedId))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDisposable(this))
                .subscribe(items::setValue, Timber::i);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }
}
