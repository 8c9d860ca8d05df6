package app.bookmark;

import androidx.lifecycle.LiveData;

import b.i.n;

import f.a.a.a.d.b_2;
import f.a.a.b.r;

import h.a.w.r.AutoDisposeUtils;
import h.a.y.d.BookmarkDataSource;

import java.util.List;

import l.a.a_2;

import mark.via.common.rx.AutoDisposeViewModel;

public class PickerViewModel extends AutoDisposeViewModel {
    public final n<List<SelectableFolder>> items = new n<>();
    public final BookmarkDataSource repository;
    public String selectedId;

    public PickerViewModel(BookmarkDataSource repository) {
        this.repository = repository;
    }

    private List<SelectableFolder> loadFolders(String selectedId) {
        return BookmarkTreeBuilder.buildEntryTree(repository.getBookmarks(), selectedId);
    }

    public LiveData<List<SelectableFolder>> getItems() {
        return items;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void selectFolder(String selectedId) {
        // Stored before the load starts, so getSelectedId returns the new id while the tree is
        // still loading.
        this.selectedId = selectedId;
        // The id is passed to the tree builder along with the bookmarks. The subscription is tied
        // to this view model through AutoDisposeUtils.
        r.g(() -> loadFolders(selectedId))
                .l(f.a.a.i.a_2.b())
                .j(b_2.b())
                .m(AutoDisposeUtils.autoDisposable(this))
                .b(items::m, a_2::i);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }
}
