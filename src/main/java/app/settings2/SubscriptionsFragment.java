/*
 * Manages filter subscriptions in a list. It loads them from the filter store, or builds the
 * defaults when the store says to use them, and shows an update-interval row and a section header
 * above them. A tap toggles a subscription; a long press offers view, refresh, edit, copy and
 * remove; toolbar actions add one or refresh all enabled ones. Every change rebuilds the item list
 * and applies it through DiffUtil in updateList. Downloads run on IO threads, while their results
 * and all list edits are handled on the main thread.
 */
package app.settings2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cocos.service.R;
import com.tuyafeng.support.widget.TYFActionBar;

import app.base.fragment.BaseFragment2;
import app.browser.common.rx.AutoDisposeUtils;
import app.links.ActionBarHelper;
import app.links.PathUtils;
import app.links.ThreadUtils;
import app.links.TimeUtils;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import app.icons.ActionItemFactory;
import lib.ui.kit.item.ItemClickListener;
import lib.ui.kit.item.ItemLongClickListener;
import app.browser.ui.adapter.SubscriptionDelegate;
import app.browser.ui.adapter.SubscriptionDiff;

import lib.support.core.text.UrlCodec;
import core.support.filter.FilterStore;
import core.support.filter.model.Subscription;
import core.support.filter.util.SubscriptionLoader;
import core.support.filter.util.SubscriptionUtils;
import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.support.ui.dialog.AlertDialogBuilder.CheckedResult;
import lib.ui.kit.item.ChoiceRowBinder;
import lib.ui.kit.item.ChoiceRowItem;
import lib.ui.kit.item.HeaderBinder;
import lib.ui.kit.item.HeaderItem;
import lib.ui.kit.item.ItemClickListener;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.DimenUtils2;
import lib.support.ui.util.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Subscription list editor. Edits stay in memory and set hasChanges. flushChanges writes the whole
 * list once, from onPause or after a refresh-all run.
 */
public class SubscriptionsFragment extends BaseFragment2 {
    /**
     * Injected; supplies the stored subscriptions and receives the list that flushChanges saves.
     */
    public FilterStore subscriptionStore;
    public SettingsStore prefs;

    public MultiTypeAdapter adapter;
    /**
     * Working copy, edited only on the main thread.
     */
    public List<Subscription> subscriptions;
    public boolean hasChanges = false;
    /**
     * Keeps refreshAllSubscriptions from starting a second run while one is in progress.
     */
    public boolean refreshing = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppServices.get(context).inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        // A fresh list on each view creation, filled by loadSubscriptions at the end of this
        // method.
        subscriptions = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        // Starts empty, so the first updateList diff inserts every row.
        adapter = new MultiTypeAdapter(Collections.emptyList());

        ChoiceRowBinder headerBinder = new ChoiceRowBinder();
        // Click handler for the interval row; see onHeaderClicked.
        headerBinder.setOnItemClickListener((ItemClickListener<ChoiceRowItem>) (view1, position, item) ->
                onHeaderClicked(view1, position, item));
        adapter.register(ChoiceRowItem.class, headerBinder);

        HeaderBinder ib = new HeaderBinder();
        adapter.register(HeaderItem.class, ib);

        SubscriptionDelegate delegate = new SubscriptionDelegate();
        // A tap toggles the item; a long press opens the item menu.
        delegate.setOnItemClickListener((ItemClickListener<Subscription>) this::onItemClicked);
        delegate.setOnItemLongClickListener((ItemLongClickListener<Subscription>) this::onItemLongClicked);
        adapter.register(Subscription.class, delegate);

        recyclerView.setAdapter(adapter);

        loadSubscriptions();
    }

    @Override
    public void onPause() {
        // Pending edits are queued for saving before super.onPause().
        flushChanges();
        super.onPause();
    }

    public final void loadSubscriptions() {
        subscriptions.clear();
        // Defaults are built from the app's filter directory and the current time. They are only
        // saved once something sets hasChanges.
        if (!subscriptionStore.useDefaults()) {
            subscriptions.addAll(subscriptionStore.getSubscriptions());
        } else {
            subscriptions.addAll(SubscriptionLoader.loadDefaults(
                    PathUtils.getFilterDir(requireContext()), TimeUtils.current(requireContext())));
        }
        updateList(buildItems());
    }

    public final void onItemClicked(View view, int position, Subscription item) {
        hasChanges = true;
        // Flips the flag on the object held in the list itself, so only this row needs redrawing.
        item.setEnabled(!item.isEnabled());
        adapter.notifyItemChanged(position);
    }

    public final boolean onItemLongClicked(View view, int position, Subscription item) {
        // The five entries are in the order that onItemMenuSelected's cases 0 to 4 expect, and the
        // menu is anchored at the pressed row.
        AlertDialogBuilder.with(requireContext())
                .setItems(new String[]{
                        getString(2131755050),
                        getString(2131755794),
                        getString(2131755031),
                        getString(2131755021),
                        getString(2131755026)
                }, (parent, view1, which, id) ->
                        onItemMenuSelected(item, position, parent, view1, which, id))
                .showAt(view);
        return false;
    }

    private void onItemMenuSelected(Subscription item, int position, AdapterView parent, View view, int which, long id) {
        switch (which) {
            case 0:
                // Opens the downloaded file's lines, titled with the subscription's title.
                ViewIds.start(this, PathListFragment.class,
                        PathListFragment.createArguments(item.getPath(),
                                item.getTitle()));
                break;
            case 1:
                // Toast first, then a single refresh. onRefreshResult rebuilds the list only when
                // the download succeeded and the item is still listed.
                DialogUtils.toast(requireContext(), 2131755258);
                refreshSubscription(item)
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
                        .subscribe(this::onRefreshResult, timber.log.Timber::d);
                break;
            case 2:
                showEditDialog(position, item);
                break;
            case 3:
                DialogUtils.copyText(requireContext(), item.getUrl(), 2131755768);
                break;
            case 4:
                // A subscription without a title is named by its URL host in the confirm text.
                String title = item.getTitle() != null ? item.getTitle() :
                        UrlCodec.getHost(item.getUrl());
                DialogUtils.confirm(requireContext(), 2131755026, getString(2131755210, title),
                        (view1, result) -> onRemoveConfirmed(item, view1, result));
                break;
        }
    }

    private void onRemoveConfirmed(Subscription item, View view, CheckedResult result) {
        // Looked up again by URL, ignoring case, since the list may have changed while the dialog
        // was open; a missing entry means nothing happens.
        int index = indexOfSubscription(item.getUrl());
        if (index < 0) {
            return;
        }
        subscriptions.remove(index);
        // The downloaded file is deleted at once, while the list change waits for flushChanges.
        PathUtils.delete(item.getPath());
        hasChanges = true;

        updateList(buildItems());
    }

    private void onRefreshResult(Integer result) {
        // -1 covers both a failed download and an item that is no longer in the list.
        if (result < 0) {
            return;
        }
        hasChanges = true;
        updateList(buildItems());
    }

    private void onHeaderClicked(View view, int position, ChoiceRowItem item) {
        // Id 1 refreshes all enabled subscriptions. Other ids, including the id 2 row that
        // buildItems creates, open the interval picker.
        if (item.getId() == 1) {
            refreshAllSubscriptions();
        } else {
            showUpdateIntervalDialog(item, position);
        }
    }

    public final void showUpdateIntervalDialog(ChoiceRowItem item, int position) {
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755796)
                .setSingleChoiceItems(R.array.actionBarTheme,
                        getUpdateIntervalIndex(),
                        (parent, view, which, id) ->
                                onUpdateIntervalSelected(parent, view, which, id))
                .show();
    }

    private void onUpdateIntervalSelected(AdapterView parent, View view, int which, long id) {
        // which indexes this day table, the same one getUpdateIntervalIndex uses. For which 3, 7
        // days gives 7*24*60*60*1000 = 604,800,000 ms. The largest entry, 15 days, gives
        // 1,296,000,000 ms, which still fits in an int.
        final int[] days = new int[]{0, 1, 3, 7, 15};
        prefs.setUpdateInterval("filter_subscriptions", days[which] * 24 * 60 * 60 * 1000);
        // Rebuilt so the interval row's summary shows the new choice.
        updateList(buildItems());
    }

    public final int getUpdateIntervalIndex() {
        final long interval = prefs.getUpdateInterval("filter_subscriptions");
        final int[] days = new int[]{0, 1, 3, 7, 15};
        int index = 0;
        // Keeps the last threshold not above the stored interval. A stored 5 days (432,000,000 ms)
        // passes 0, 1 and 3 days, so the index is 2; anything under one day gives 0.
        for (int i = 0; i < 5; i++) {
            if (interval >= days[i] * 24 * 60 * 60 * 1000) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public void onSetupActionBar(TYFActionBar bar) {
        super.onSetupActionBar(bar);

        ActionBarHelper.setTitle(bar, 2131755316);

        // Add action: shows a picker of the defaults not yet subscribed.
        bar.addAction(TYFActionBar.ActionItem.of(
                ActionItemFactory.create(requireContext(),
                        androidx.activity.R.drawable.accessibility_custom_action_31, 2131755660),
                getString(2131755041)),
                this::onAddSubscriptionClicked);

        // Refresh action: runs refreshAllSubscriptions.
        bar.addAction(new TYFActionBar.ActionItem(
                DimenUtils2.nextId(), 0, null, getString(2131755794)),
                this::onRefreshClicked);
    }

    public final void onAddMenuRequested() {
        // No scheduler is set, so the defaults load on the calling thread before the picker shows.
        // isNotSubscribed uses List.contains and so depends on Subscription's equals.
        io.reactivex.rxjava3.core.Observable.fromIterable(SubscriptionLoader.loadDefaults(PathUtils.getFilterDir(requireContext()),
                TimeUtils.current(requireContext())))
                .filter(this::isNotSubscribed)
                .toList()
                .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
                .subscribe(this::showSubscriptionPicker,
                        timber.log.Timber::d);
    }

    private boolean isNotSubscribed(Subscription o) {
        return !subscriptions.contains(o);
    }

    public final List<Object> buildItems() {
        List<Object> list = new ArrayList<>();
        // Header rows are added only when at least one subscription exists, so an empty list
        // yields no items and updateList shows the empty view.
        final boolean hasData = subscriptions.size() > 0;
        if (hasData) {
            // The summary is the label at the current interval index, taken from the same array
            // the picker uses.
            ChoiceRowItem header = new ChoiceRowItem(2, getString(2131755796),
                    ColorUtils.getArrayItem(requireContext(),
                            R.array.actionBarTheme, getUpdateIntervalIndex()));
            list.add(0, header);
            list.add(1, new HeaderItem(getString(2131755316)));
        }
        list.addAll(subscriptions);
        return list;
    }

    private void showSubscriptionPicker(List<Subscription> list) {
        final int size = list.size();
        // pick a known subscription or enter a custom URL
        if (size == 0) {
            showEditDialog(-1, null);
            return;
        }
        // One extra slot at the end for entering a URL by hand; picking it (which == size) opens
        // the add dialog.
        String[] items = new String[size + 1];
        for (int i = 0; i < size; i++) {
            items[i] = list.get(i).getTitle();
        }
        items[size] = getString(2131755187);

        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755071)
                .setItems(items,
                        (parent, view, which, id) ->
                                onPickerItemSelected(size, list,
                                        parent, view, which, id))
                .show();
    }

    private void onPickerItemSelected(int size, List<Subscription> list, AdapterView parent, View view, int which, long id) {
        if (which >= size) {
            showEditDialog(-1, null);
            return;
        }
        subscriptions.size();
        // The picked default is added as the same object that came from the defaults list.
        subscriptions.add(list.get(which));
        updateList(buildItems());
        hasChanges = true;
    }

    public final void showEditDialog(final int index, final Subscription subscription) {
        // Add mode applies when either argument is missing; the positive button then builds a new
        // subscription.
        final boolean add = index < 0 || subscription == null;

        AlertDialogBuilder dialog = AlertDialogBuilder.with(requireContext())
                .setTitle(add ? 2131755071 : 2131755268);

        // Add mode pre-fills the URL scheme; edit mode shows the current URL.
        final String url = add ? "https://" : subscription.getUrl();

        dialog.addInput(1,
                url, 2131755348,
                3)
                .setAutoDismiss(true)
                .setPositiveButton(android.R.string.ok, (view, r) -> saveSubscription(subscription, add, view, r))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void saveSubscription(Subscription subscription, boolean add, View view, CheckedResult result) {
        // Reads the text of the first input field.
        final String input = result.inputs[0];
        if (!UrlCodec.isValid(input)) {
            DialogUtils.toast(requireContext(), 2131755804);
            return;
        }
        final String oldUrl = subscription == null ? null : subscription.getUrl();
        final String url = UrlCodec.normalize(input);
        int url1Index = indexOfSubscription(url);
        // A URL already in the list is rejected unless it equals the URL being edited, ignoring
        // case, so an edit may keep its own URL or change only its case.
        if (url1Index >= 0 && !url.equalsIgnoreCase(oldUrl)) {
            DialogUtils.toast(requireContext(), 2131755314);
            return;
        }
        // In add mode oldUrl is null, so index is -1 and the new entry is appended. In edit mode,
        // an old URL no longer in the list also leads to an append.
        int index = indexOfSubscription(oldUrl);
        if (add) {
            // Each added subscription gets its own file, named by a random UUID.
            final String folder = UUID.randomUUID() + ".txt";
            subscription = new Subscription();
            subscription.setPath(PathUtils.getFile(requireContext(), folder));
        }
        // In edit mode the existing object is changed in place and then set back at its index.
        subscription.setUrl(url);
        if (index < 0) {
            subscriptions.add(subscription);
        } else {
            subscriptions.set(index, subscription);
        }

        updateList(buildItems());

        hasChanges = true;
    }

    public final int indexOfSubscription(String url) {
        // Null or empty URLs never match.
        if (url == null || url.isEmpty())
            return -1;
        Subscription o;
        final int count = subscriptions.size();
        for (int i = 0; i < count; i++) {
            o = subscriptions.get(i);
            // Case-insensitive match on the full URL; the first match wins.
            if (url.equalsIgnoreCase(o.getUrl())) {
                return i;
            }
        }
        return -1;
    }

    private void onAddSubscriptionClicked(View view) {
        onAddMenuRequested();
    }

    private void onRefreshClicked(View view) {
        refreshAllSubscriptions();
    }

    public final void refreshAllSubscriptions() {
        if (refreshing) {
            return;
        }

        refreshing = true;
        // Only enabled subscriptions are refreshed. With none, the flag is reset and nothing else
        // happens, not even the last-update time.
        List<Subscription> list = new ArrayList<>();
        for (Subscription s : subscriptions) {
            if (s.isEnabled()) {
                list.add(s);
            }
        }
        if (list.size() == 0) {
            refreshing = false;
            return;
        }

        // Stored when the run starts, not when it ends.
        prefs.setLastUpdateTime("filter_subscriptions", System.currentTimeMillis());

        DialogUtils.toast(requireContext(), 2131755258);

        // flatMap subscribes to every refresh at once, so downloads can run in parallel. A failing
        // one becomes -1 and is filtered out, together with items removed meanwhile. Each success
        // rebuilds the list, and completion saves. The run is tied to the fragment's lifecycle,
        // not the view's.
        io.reactivex.rxjava3.core.Observable.fromIterable(list)
                .flatMap(s -> refreshSubscription(s).onErrorReturnItem(-1))
                .filter(result -> result >= 0)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(this))
                .subscribe(this::onRefreshSuccess, timber.log.Timber::d, this::onRefreshComplete);
    }

    private void onRefreshSuccess(Integer r) {
        hasChanges = true;
        updateList(buildItems());
    }

    private void onRefreshComplete() {
        // The toast shows only when hasChanges is set. flushChanges then saves and clears the
        // flag, and refreshing is reset last.
        if (hasChanges) {
            DialogUtils.toast(requireContext(), 2131755795);
        }
        flushChanges();
        refreshing = false;
    }

    public final io.reactivex.rxjava3.core.Observable<Integer> refreshSubscription(Subscription s) {
        // The index lookup sits after observeOn, so it reads subscriptions on the main thread,
        // where all edits to that list happen.
        return io.reactivex.rxjava3.core.Observable.just(s)
                .map(this::refreshOne)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .map(result -> result < 0 ? result : indexOfSubscription(s.getUrl()));
    }

    /**
     * Returns -1 when the download fails, otherwise 0. The item's current position is looked up
     * afterwards on the main thread, and is also -1 if the item was removed meanwhile.
     */
    private Integer refreshOne(Subscription subscription) {
        int result = -1;
        // Metadata is updated only after a successful download.
        if (SubscriptionUtils.download(subscription.getUrl(), subscription.getPath())) {
            SubscriptionUtils.update(subscription);
            result = 0;
        }
        return result;
    }

    public final void updateList(List<Object> list) {
        // The diff must be computed against the adapter's old items before setItems replaces them.
        // Computed afterwards, it would compare the new list with itself and dispatch no updates.
        androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(new SubscriptionDiff(adapter.getItems(), list));
        adapter.setItems(list);
        diffResult.dispatchUpdatesTo(adapter);
        // The empty view follows the new list, which is empty exactly when there are no
        // subscriptions.
        showEmptyView(list.isEmpty());
    }

    public final void flushChanges() {
        if (hasChanges) {
            // The flag is cleared and the list copied on the main thread. The background save
            // never sees later edits, which set the flag again for the next flush.
            hasChanges = false;
            final List<Subscription> snapshot = new ArrayList<>(subscriptions);
            ThreadUtils.execute(() -> subscriptionStore.saveSubscriptions(snapshot));
        }
    }

}
