/*
 * Holds the state that the pager dialog and its two pages share. This covers the current URL, the
 * page items loaded for it, the selected item and its checked state, a map of string lists parsed
 * from JSON, the pager index and the posted actions. Each piece is kept in a mutable source and
 * exposed as a read-only LiveData. Repository reads and JSON parsing run on an io thread and
 * publish on the main thread, disposed along with the view model. Checked-state changes are
 * written to the repository directly on the calling thread.
 */
package app.ui.pages;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import timber.log.Timber;
import io.reactivex.rxjava3.schedulers.Schedulers;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import lib.common.data.pages.PageRepository;
import lib.common.data.pages.model.PageItem;
import lib.support.ui.dialog.AlertDialogBuilder.Item;


import app.browser.common.EventLiveData;
import app.browser.common.rx.AutoDisposeUtils;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


import mark.via.common.rx.AutoDisposeViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class PagesViewModel extends AutoDisposeViewModel {
    public String currentUrl = null;
    public final MutableLiveData<Integer> indexSource = new MutableLiveData<>();
    public LiveData<Integer> indexLive = indexSource;
    public final MutableLiveData<List<PageItem>> pagesSource = new MutableLiveData<>();
    public LiveData<List<PageItem>> pages = pagesSource;
    public final MutableLiveData<PageItem> selectedSource = new MutableLiveData<>();
    public LiveData<PageItem> selected = selectedSource;
    public final EventLiveData<Item> actionSource = new EventLiveData<>();
    public LiveData<Item> actions = actionSource;
    public final MutableLiveData<Boolean> checkedSource = new MutableLiveData<>();
    public LiveData<Boolean> checked = checkedSource;
    /**
     * Keyed by the name the repository returns for a page id; getSelectedValues looks up the
     * selected item's list here.
     */
    public final MutableLiveData<Map<String, List<String>>> itemsByUrl = new MutableLiveData<>();

    public final PageRepository repository = AppServices.getInstance().getPageRepository();

    public void setIndex(final int index) {
        indexSource.setValue(index);
    }

    // parses {"key": ["value", ...], ...} into a map of sorted, non-empty lists
    public void loadFromJson(final String json) {
        // A JSON error, or a value that is not an array, fails the whole parse; the error is only
        // logged and the previous map stays in place.
        Single.fromCallable(() -> {
            final HashMap<String, List<String>> map = new HashMap<>();
            final JSONObject jsonObject = new JSONObject(json);
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                final List<String> list = new ArrayList<>();
                final JSONArray array = jsonObject.getJSONArray(key);
                for (int i = 0, count = array.length(); i < count; i++) {
                    list.add(array.getString(i));
                }
                // Empty arrays are dropped and the rest are sorted; for example
                // {"b":["y","x"],"c":[]} becomes {b=[x, y]}.
                if (!list.isEmpty()) {
                    Collections.sort(list);
                    map.put(key, list);
                }
            }
            return map;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(this))
                .subscribe(this::publishMap, Timber::i);
    }

    private void publishMap(final HashMap<String, List<String>> map) {
        itemsByUrl.setValue(map);
    }

    private List loadItems(final String url) {
        final List<PageItem> items = repository.getByUrl(url);
        // A null result becomes an empty list, so observers can call isEmpty without checking for
        // null.
        return null == items ? new ArrayList<>() : items;
    }

    public void setItemChecked(final PageItem item, final boolean isChecked) {
        if (null == item) {
            return;
        }

        item.setChecked(isChecked);
        repository.setChecked(item.getId(), item.isChecked());
    }

    public void setUrl(final String url) {
        currentUrl = url;
        loadPages(url);
    }

    public void toggleSelected() {
        PageItem item = selected.getValue();
        if (null == item) {
            return;
        }

        // The item is changed in place, so selected already holds the new state; checkedSource
        // tells both pages, and the repository gets the same value.
        item.setChecked(!item.isChecked());
        checkedSource.setValue(item.isChecked());
        repository.setChecked(item.getId(), item.isChecked());
    }

    @NonNull
    public LiveData<Map<String, List<String>>> getItemsByUrl() {
        return itemsByUrl;
    }

    public int getSelectedId() {
        // Returns 0 when nothing is selected.
        return null == selected.getValue() ? 0 : selected.getValue().getId();
    }

    @Nullable
    public String getSelectedName() {
        return repository.getName(getSelectedId());
    }

    @Nullable
    public List<String> getSelectedValues() {
        final String url = repository.getName(getSelectedId());
        if (null == url) {
            return null;
        }
        final Map<String, List<String>> map = itemsByUrl.getValue();
        return null == map ? null : map.get(url);
    }

    @Nullable
    public PageItem getSelectedItem() {
        return selected.getValue();
    }

    public String getUrl() {
        return currentUrl;
    }

    public void loadPages(final String url) {
        // Errors are only logged, and pages keeps its previous list.
        Single.fromCallable(() -> loadItems(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(this))
                .subscribe(pagesSource::setValue, Timber::d);
    }

    public void postAction(@NonNull final Item item) {
        actionSource.setValue(item);
    }

    public void setSelectedItem(@NonNull final PageItem item) {
        selectedSource.setValue(item);
    }
}
