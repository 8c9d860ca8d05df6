/*
 * Builds a settings-style list from the repository's current query state and sends taps on its
 * rows to dialogs that edit that state or load results. buildItems reads the current QueryState
 * from queryRepository and turns it into an action row, a header with a switch, and two choice
 * rows. submitItems diffs that list against the adapter's items, so only rows that changed are
 * redrawn. The sync dialog, the flags dialog and the switch each write a new or changed state back
 * through queryRepository.saveState and then refresh the affected rows. requestLoad runs a
 * repository query for a numbered mode off the main thread and shows the results as text, but
 * first asks for flags when the state has none.
 */
package app.filter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cocos.service.R;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;

import lib.common.util.ObjectsUtil;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.ui.kit.item.ActionItem;
import shared.toolkit.widget.items.ActionItemBinder;
import lib.ui.kit.item.ChoiceRowBinder;
import lib.ui.kit.item.ChoiceRowItem;
import lib.ui.kit.item.HeaderBinder;
import lib.ui.kit.item.HeaderItem;
import lib.ui.kit.item.ItemDiffCallback;
import lib.ui.kit.item.SwitchBinder;
import lib.ui.kit.item.SwitchItem;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DialogUtils;
import lib.common.ui.builder.ViewBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.icons.ActionItemFactory;
import app.main.filter.sync.SyncDialogFragment;
import app.main.filter.data.QueryRepository;
import app.main.filter.model.QueryState;
import app.main.filter.model.SearchFilter;
import app.main.filter.model.SearchFilterBundles;
import app.main.filter.result.SearchResult;
import app.browser.common.rx.AutoDisposeUtils;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;

import app.links.TimeFormatter;
import app.links.ViewUtils;

import logging.core.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Shows the current query state with its sync, filter and load actions.
 */
public class FilterFragment extends Fragment {
    /**
     * Assigned from outside, as FilterFragmentAccessors does. Every row builder and click handler
     * reads the current QueryState from it, so it must be set before onViewCreated calls
     * refreshItems.
     */
    public QueryRepository queryRepository;
    public SettingsStore listController;

    /**
     * Fragment result key that showSyncDialog listens on and that onSyncResult clears.
     */
    private static final String REQUEST_SYNC = "syncingDialogResult";
    /**
     * Alphabet that randomLetters draws from; its 26 characters give 26^4 = 456976 possible
     * four-letter names.
     */
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    /**
     * Id given to a new QueryState when onSyncResult has no current state to take an id from.
     */
    private static final int STATE_ITEM_ID = 113;

    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;

    /**
     * Wall-clock millis of the last accepted requestLoad call. It starts at 0, so the first
     * request always passes the one-second throttle.
     */
    public long lastLoadTime;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens in onAttach, which the fragment lifecycle runs before onCreateView and
        // onViewCreated.
        AppServices.get(context).inject(this);
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is the whole view: a RecyclerView that fills its parent, with no inflated
        // layout.
        recyclerView = new ViewBuilder<>(new RecyclerView(requireContext()),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)).build();

        ViewUtils.setup(recyclerView);

        return recyclerView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Starting from an empty list makes the first submitItems diff treat every built row as an
        // insertion.
        adapter = new MultiTypeAdapter(Collections.emptyList());

        ActionItemBinder actionBinder = new ActionItemBinder();
        // Each binder's listeners call handlers on this fragment. None of the three ActionItem
        // callbacks looks at which item was tapped.
        actionBinder.setSyncListener((bindingView, itemId, rawActionItem) -> onItemSyncClick(bindingView, itemId, rawActionItem));
        actionBinder.setSelectListener((bindingView, itemId, rawActionItem) -> onItemSelectClick(bindingView, itemId, rawActionItem));
        actionBinder.setLongClickListener((bindingView, itemId, rawActionItem) -> onItemLongClick(bindingView, itemId, rawActionItem));
        adapter.register(ActionItem.class, actionBinder);

        SwitchBinder switchBinder = new SwitchBinder();
        switchBinder.setClickListener((bindingView, itemId, rawSwitchItem) -> onToggleSwitch(bindingView, itemId, rawSwitchItem));
        adapter.register(SwitchItem.class, switchBinder);

        ChoiceRowBinder choiceBinder = new ChoiceRowBinder();
        choiceBinder.setClickListener((bindingView, itemId, rawChoiceItem) -> onOptionRowClick(bindingView, itemId, rawChoiceItem));
        adapter.register(ChoiceRowItem.class, choiceBinder);

        // Headers only display text, so their binder gets no listener.
        adapter.register(HeaderItem.class, new HeaderBinder());
        recyclerView.setAdapter(adapter);

        refreshItems();
    }

    private boolean onItemLongClick(View bindingView, int itemId, ActionItem rawActionItem) {
        showMoreMenu();

        return true;
    }

    private void onItemSyncClick(View bindingView, int itemId, ActionItem rawActionItem) {
        showSyncDialog();
    }

    private void onItemSelectClick(View bindingView, int itemId, ActionItem rawActionItem) {
        // Selecting the main action loads in mode 1, the same mode as the third more-menu entry.
        requestLoad(1);
    }





    /**
     * Recomputes every row from the repository and applies the result as a diff. Used after any
     * state change that can alter more than one row.
     */
    public final void refreshItems() {
        submitItems(buildItems());
    }

    /**
     * Row ids 2 to 5 are fixed, which lets onToggleSwitch and onOptionRowClick tell rows apart by
     * id. With no usable filter, the main action uses placeholder texts, and the switch and both
     * choice rows receive empty as their last argument.
     */
    public final List<Object> buildItems() {
        QueryState state = queryRepository.getCurrent();

        SearchFilter filter = (state != null && state.getItem() instanceof SearchFilter)
                ? (SearchFilter) state.getItem()
                : null;

        List<Object> items = new ArrayList<>();

        // A missing state, a non-SearchFilter item and a filter that reports isEmpty all count as
        // empty, so filter is dereferenced only in the non-empty branch.
        boolean empty = filter == null || filter.isEmpty();

        /* Main action */
        items.add(empty
                ? new ActionItem(
                2, getString(2131755651), getString(2131755457),
                DimenUtils.loadIcon(requireContext(), R.drawable.edit_query), getString(2131755636),
                false, false)
                : new ActionItem(
                2, buildAutoQueryTitle(filter.getQuery()), buildLoadInfo(),
                ActionItemFactory.createIcon(requireContext(), R.drawable.edit_query, 2131755717),
                getString(2131755636), true));

        /* Filter switch */
        items.add(new HeaderItem(getString(2131755113)));
        // The switch is checked only when a state exists and reports isChecked; a null state shows
        // it unchecked.
        items.add(new SwitchItem(
                3,
                getString(2131755113), null,
                state != null && state.isChecked(), empty));

        /* Parameter selection */
        int flags = state == null ? 0 : state.getFlags();

        // valuesSize counts the filled slots. Example: flags 0x50 has bits 0x40 and 0x10 set,
        // giving two labels in that order.
        String[] values = new String[5];
        int valuesSize = 0;

        // Zero or negative flags skip every bit test and fall through to the placeholder text
        // below.
        if (flags > 0) {
            if (hasFlag(flags, 0x40)) {
                values[valuesSize++] = getString(2131755639);
            }
            if (hasFlag(flags, 0x10)) {
                values[valuesSize++] = getString(2131755638);
            }
            if (hasFlag(flags, 0x20)) {
                values[valuesSize++] = getString(2131755641);
            }
        }

        // With no labels, a fixed text is used. Otherwise only the first valuesSize entries are
        // joined with the resource separator, so unused null slots never reach the join.
        String currentSetInfo = valuesSize == 0
                ? getString(2131755640)
                : TextUtils.join(getString(2131755212), Arrays.copyOf(values, valuesSize));

        items.add(new ChoiceRowItem(4, getString(2131755637), currentSetInfo, empty));

        /* More menu */
        items.add(new ChoiceRowItem(5, getString(2131755644), null, empty));

        return items;
    }

    /**
     * The diff is computed against the adapter's old list before setItems replaces it. Dispatching
     * afterwards sends notifications only for the changed positions, matching the data the adapter
     * now holds.
     */
    public final void submitItems(List<Object> newItems) {
        ItemDiffCallback callback = new ItemDiffCallback(adapter.getItems(), newItems);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
        adapter.setItems(newItems);
        diffResult.dispatchUpdatesTo(adapter);
    }







    /**
     * Called from the choice dialog opened by the first more-menu entry. It requests a mode 2 load
     * and ignores the dialog's selection.
     */
    private void onSelectFirstOption(View buttonView, AlertDialogBuilder.CheckedResult checkedResult) {
        requestLoad(2);
    }

    /**
     * Called from the choice dialog opened by the second more-menu entry. It requests a mode 4
     * load.
     */
    private void onSelectSecondOption(View buttonView, AlertDialogBuilder.CheckedResult checkedResult) {
        requestLoad(4);
    }

    /**
     * Maps checked dialog indices back to bits, the inverse of showFlagsDialog: index 0 gives
     * 0x40, 1 gives 0x10, 2 gives 0x20. Example: indices {0, 2} give 0x60. The result replaces all
     * previous flags, and an empty selection saves 0.
     */
    private void applyItemFlags(QueryState state, int skipLevel, View buttonView, AlertDialogBuilder.CheckedResult checkedResult) {
        int flags = 0;

        if (checkedResult.selected != null && checkedResult.selected.length > 0) {
            for (int index : checkedResult.selected) {
                if (index == 0) {
                    flags |= 0x40;
                } else if (index == 1) {
                    flags |= 0x10;
                } else if (index == 2) {
                    flags |= 0x20;
                }
            }
        }

        // The copy is built from the state captured when the dialog opened, not from a fresh read
        // of the repository.
        QueryState updated = new QueryState(state);
        updated.setFlags(flags);
        queryRepository.saveState(updated);

        refreshItems();

        // A follow-up load runs only when the caller passed a positive mode and at least one flag
        // was chosen. For example, the flags row passes 1, so choosing flags there also requests a
        // mode 1 load.
        if (skipLevel > 0 && flags > 0) {
            requestLoad(skipLevel);
        }
    }

    /**
     * Does nothing when there is no current state. Otherwise it pre-checks the entries whose bits
     * are set, in the same label order as buildItems, and hands skipLevel to applyItemFlags as the
     * mode for a follow-up load.
     */
    public final void showFlagsDialog(final int skipLevel) {
        /* Lets the user pick the flags of the current state */
        final QueryState state = queryRepository.getCurrent();

        if (state == null) {
            return;
        }

        final int[] ids = new int[3];
        int idsSize = 0;

        int flags = state.getFlags();

        if (hasFlag(flags, 0x40)) {
            ids[idsSize++] = 0;
        }
        if (hasFlag(flags, 0x10)) {
            ids[idsSize++] = 1;
        }
        if (hasFlag(flags, 0x20)) {
            ids[idsSize++] = 2;
        }

        // The negative button has no handler, so cancelling leaves the saved flags unchanged.
        AlertDialogBuilder.from(requireContext())
                .setTitle(getString(2131755637))
                .setMultiChoiceItems(new String[] {getString(2131755639), getString(2131755638), getString(2131755641)}, Arrays.copyOf(ids, idsSize))
                .setPositiveButton(android.R.string.ok, (buttonView, checkedResult) -> applyItemFlags(state, skipLevel, buttonView, checkedResult))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }






    /**
     * Captures the current state and filter when the dialog opens. onSyncResult compares the
     * dialog's result against these captured values, not against whatever the repository holds
     * later.
     */
    public final void showSyncDialog() {
        final QueryState current = queryRepository.getCurrent();

        final SearchFilter filter = current != null && current.getItem() instanceof SearchFilter
                ? (SearchFilter) current.getItem()
                : null;

        // The listener is registered before the dialog is shown, and passing this as the owner
        // ties it to this fragment's lifecycle.
        requireActivity().getSupportFragmentManager()
                .setFragmentResultListener(REQUEST_SYNC, this, (requestKey, result) -> onSyncResult(filter, current, requestKey, result));

        SyncDialogFragment
                .newInstance(filter)
                .show(getChildFragmentManager(), SyncDialogFragment.class.getSimpleName());
    }

    /**
     * When the parsed filter is null, the state is left untouched but the stored result is still
     * cleared.
     */
    private void onSyncResult(SearchFilter oldFilter, QueryState current, String requestKey, Bundle result) {
        SearchFilter newFilter = SearchFilterBundles.fromBundle(result);

        if (newFilter != null) {
            /* Track if data specific to the search itself has changed */
            boolean logChanged = oldFilter == null ||
                    !ObjectsUtil.areEqual(oldFilter.getCategory(), newFilter.getCategory()) ||
                    !ObjectsUtil.areEqual(oldFilter.getQuery(), newFilter.getQuery());

            /* A changed search or a missing state gets a new random name that differs from the current one */
            String newName = current == null || logChanged ? randomLetters() : current.getName();

            // Keeps drawing until the name differs from the current one. With 456976 possible
            // names, one extra draw almost always ends the loop.
            if (logChanged && current != null) {
                while (current.getName().equals(newName)) {
                    newName = randomLetters();
                }
            }

            // The new state keeps the current id, or uses STATE_ITEM_ID when there is no current
            // state.
            int currentId = current == null ? STATE_ITEM_ID : current.getId();

            QueryState newState = new QueryState(newName, 1, currentId, newFilter);
            queryRepository.saveState(newState);

            // Every row is rebuilt because a new filter can change the main action, the switch and
            // both choice rows.
            submitItems(buildItems());
        }

        getParentFragmentManager().clearFragmentResult(REQUEST_SYNC);
    }







    public final void showMoreMenu() {
        // The three entry positions are handled in onMenuItemClick.
        AlertDialogBuilder.from(requireContext())
                .setTitle(2131755644)
                .setItems(new String[] {getString(2131755650), getString(2131755648), getString(2131755645)}, (listView, itemView, which, id) -> onMenuItemClick(listView, itemView, which, id))
                .show();
    }

    /**
     * Positions 0 and 1 open choice dialogs that lead to loads in modes 2 and 4, and position 2
     * loads in mode 1 directly. Any other position matches no case and does nothing.
     */
    private void onMenuItemClick(AdapterView listView, View itemView, int which, long id) {
        switch (which) {
            case 0: {
                DialogUtils.showChoiceDialog(requireContext(), 2131755764, 2131755649, (buttonView, checkedResult) -> onSelectFirstOption(buttonView, checkedResult));
                break;
            }
            case 1: {
                DialogUtils.showChoiceDialog(requireContext(), 2131755764, 2131755647, (buttonView, checkedResult) -> onSelectSecondOption(buttonView, checkedResult));
                break;
            }
            case 2: {
                requestLoad(1);
                break;
            }
        }
    }

    /**
     * Runs on the io scheduler from requestLoad. Modes 1 to 4 each call one repository query with
     * true; any other mode returns an empty list, which showLoadResult shows as no results.
     */
    private List loadItemsForMode(int mode) {
        switch (mode) {
            case 1:
                return queryRepository.loadRecent(true);
            case 2:
                return queryRepository.loadStarred(true);
            case 3:
                return queryRepository.loadSaved(true);
            case 4:
                return queryRepository.loadPinned(true);
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Runs on the main thread. Each item is cast to SearchResult and its text goes on its own
     * line; trim drops the final newline. Example: texts a and b show as two lines.
     */
    private void showLoadResult(List list) {
        if (list.isEmpty()) {
            DialogUtils.showMessage(requireContext(), getString(R.string.net_download_search_no_results));

            // Only the empty case rebuilds the rows.
            refreshItems();
        } else {
            StringBuilder builder = new StringBuilder();

            for (Object item : list) {
                builder.append(((SearchResult) item).getText());
                builder.append("\n");
            }

            DialogUtils.showInfo(requireContext(), getString(R.string.net_download_search_title), builder.toString().trim());
        }
    }

    /**
     * Ignores requests made within a second of the previous one.
     */
    public final void requestLoad(final int mode) {
        // Both checks run before lastLoadTime is updated, so a rejected call does not extend the
        // window. Example: after a call accepted at time t, a call at t+999 is dropped and one at
        // t+1000 passes.
        if (queryRepository.getCurrent() == null || (System.currentTimeMillis() - lastLoadTime < 1000)) {
            return;
        }

        lastLoadTime = System.currentTimeMillis();

        // A state without flags gets the flags dialog instead of a load, and mode becomes the
        // follow-up level used once flags are chosen.
        if (queryRepository.getCurrent().getFlags() == 0) {
            showFlagsDialog(mode);
        } else {
            // The query runs on the io scheduler and its result comes back on the main thread. The
            // subscription goes through AutoDisposeUtils with the view lifecycle owner, and errors
            // are passed to Logger2.log.
            Observable
                    .fromCallable(() -> loadItemsForMode(mode))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                    .subscribe(logEntries -> showLoadResult(logEntries), Logger2::log);
        }
    }






    /**
     * Only the switch with id 3 is handled, and only when a state exists. The item is flipped in
     * place, that value is written into the state and saved, and only that position is redrawn
     * instead of the whole list.
     */
    public final void onToggleSwitch(View itemView, int itemPosition, SwitchItem switchItem) {
        if (switchItem.getId() == 3) {
            final QueryState currentState = queryRepository.getCurrent();

            if (currentState == null) {
                return;
            }

            switchItem.setChecked(!switchItem.isChecked());
            currentState.setChecked(switchItem.isChecked());
            queryRepository.saveState(currentState);

            adapter.notifyItemChanged(itemPosition);
        }
    }

    /**
     * Id 4 opens the flags dialog with follow-up mode 1; id 5 opens the same menu as a long press
     * on the main action.
     */
    public final void onOptionRowClick(View itemView, int itemPosition, ChoiceRowItem choiceRowItem) {
        if (choiceRowItem.getId() == 4) {
            showFlagsDialog(1);
        } else if (choiceRowItem.getId() == 5) {
            showMoreMenu();
        }
    }





    /**
     * Example: abcdef has 3 masked characters, so abc*** is formatted into the filter string. A
     * query of three or fewer characters is formatted unchanged, and a null or empty query returns
     * the placeholder text.
     */
    private String buildAutoQueryTitle(String query) {
        /* Shows only the first three characters of the query, the rest is masked */
        String queryTitle;

        if (query == null || query.isEmpty()) {
            return getString(2131755651);
        }

        int maskedCharacters = Math.max(0, query.length() - 3);

        if (maskedCharacters > 0) {
            StringBuilder title = new StringBuilder();
            title.append(query.substring(0, query.length() - maskedCharacters));

            for (; maskedCharacters > 0; maskedCharacters--) {
                title.append('*');
            }

            queryTitle = getString(R.string.net_download_search_filter, title.toString());
        } else {
            queryTitle = getString(R.string.net_download_search_filter, query);
        }

        return queryTitle;
    }

    private String buildLoadInfo() {
        // A stored load time of 0 shows a fixed text; any other value is formatted by
        // TimeFormatter into the success text.
        long loadTime = queryRepository.getLastLoadTime();

        String lastLoadedInfo = loadTime == 0
                ? getString(2131755337)
                : getString(R.string.net_logs_shared_toasts_terms_update_success, TimeFormatter.format(requireContext(), loadTime));

        return lastLoadedInfo;
    }

    /**
     * Draws four characters independently and uniformly from LETTERS, so repeats such as aaab are
     * possible.
     */
    public final String randomLetters() {
        StringBuilder newName = new StringBuilder();

        Random random = new Random();

        for (int index = 0; index < 4; index++) {
            newName.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }

        return newName.toString();
    }

    /**
     * True only when every bit of flag is set in flags. Example: flags 0x60 with flag 0x40 gives
     * true, and with 0x10 gives false.
     */
    private static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
