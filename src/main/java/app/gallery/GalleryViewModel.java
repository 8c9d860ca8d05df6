package app.gallery;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.model.HistoryItem;

/**
 * Shared by the gallery pages: the grid picks an item to edit (page 1), the editor hands the
 * saved item back (page 0) or cancels, and "done" closes the gallery.
 */
public class GalleryViewModel extends ViewModel {
    public final MutableLiveData<Integer> pageSelected = new MutableLiveData<>();
    public final MutableLiveData<Boolean> favoriteChanged = new MutableLiveData<>();
    public final MutableLiveData<HistoryItem> pictureUpdated = new MutableLiveData<>();
    public final MutableLiveData<HistoryItem> itemLiveData = new MutableLiveData<>();
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDone(boolean done) {
        favoriteChanged.setValue(done);
    }

    /** Opens the editor on the item. */
    public void selectItem(HistoryItem item) {
        itemLiveData.setValue(item);
        pageSelected.setValue(1);
    }

    /** The editor's outcome: a saved item (null = cancelled); back to the grid either way. */
    public void setItem(HistoryItem item) {
        if (item != null) {
            pictureUpdated.setValue(item);
        }
        pageSelected.setValue(0);
    }
}
