/*
 * Shows an editable list of a global mode and of per-site keys grouped by their own mode.
 * SiteListViewModel2 is obtained in onCreate. onViewCreated observes the view model's mode and
 * group LiveData and then asks it to load. A change of either value rebuilds the whole row list
 * with buildItems and applies it through a DiffUtil pass in submitItems. Row clicks open dialogs,
 * and toModeValue turns their picks into mode values. Those values are written back through the
 * view model, whose reposted LiveData drives the next rebuild.
 */
package app.filter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.R;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.ui.kit.item.ActionBinder;
import lib.ui.kit.item.ActionItem;
import lib.ui.kit.item.ChoiceRowBinder;
import lib.ui.kit.item.ChoiceRowItem;
import lib.ui.kit.item.HeaderBinder;
import lib.ui.kit.item.HeaderItem;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.item.ItemClickListener;
import lib.ui.kit.item.ItemDiffCallback;

import app.core.filter.ui.state.DomainFilterState;
import app.icons.ActionItemFactory;
import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SiteListFragment2 extends BaseFragment2 {
    /**
     * Replaced wholesale by submitItems on each rebuild rather than edited row by row.
     */
    public MultiTypeAdapter adapter;
    public SiteListViewModel2 viewModel;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Starts empty, so the first submitItems diff inserts every row.
        adapter = new MultiTypeAdapter(Collections.emptyList());

        // 注册各个 ItemType 的绑定
        final ItemBinder choiceRowBinder = new ChoiceRowBinder();
        // Row clicks go to onItemClicked, which tells the global-mode row (type 1) apart from key
        // rows.
        choiceRowBinder.setOnItemClickListener((ItemClickListener<ChoiceRowItem>) (v, p, item) -> onItemClicked(v, p, item));
        adapter.register(ChoiceRowItem.class, choiceRowBinder);

        final ItemBinder actionBinder = new ActionBinder();
        actionBinder.setOnItemClickListener((ItemClickListener<ActionItem>) (v, p, item) -> onEntryClicked(v, p, item));
        adapter.register(ActionItem.class, actionBinder);

        adapter.register(HeaderItem.class, new HeaderBinder());

        recyclerView.setAdapter(adapter);

        // 监听 ViewModel 的数据变化
        observeData();

        // Loading happens after the observers are attached. It sets both the mode and the groups
        // LiveData, and each observer rebuilds the list.
        viewModel.loadGroups();
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);

        ActionBarHelper.setTitle(actionBar, getString(2131755471));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider scopes the view model to this fragment, so the same instance comes
        // back after a configuration change. It must exist before onViewCreated uses it.
        viewModel = new ViewModelProvider(this, AppServices.getViewModelFactory()).get(SiteListViewModel2.class);
    }

    public final void observeData() {
        // Both observers are tied to the view lifecycle, so they are dropped with the view and
        // added again on the next onViewCreated.
        viewModel.getModeLiveData().observe(getViewLifecycleOwner(), this::onModeChanged);
        viewModel.getGroupsLiveData().observe(getViewLifecycleOwner(), this::onGroupsChanged);
    }

    public final void showResetDialog() {
        final int currentMode = viewModel.getMode();
        // Mode 2 gets its own message string; every other mode shares the other one.
        final int messageRes = currentMode != 2 ? 2131755473 : 2131755472;

        final AlertDialogBuilder builder = AlertDialogBuilder.with(requireContext())
            .setTitle(getString(2131755074))
            .setMessage(getString(messageRes))
            .setInput("", "www.example.com", 1)
            .setPositiveButton(android.R.string.ok, this::onDialogOkClicked)
            .setNegativeButton(android.R.string.cancel, null);
        // The checkbox is offered only in mode 2. In onDialogOkClicked a checked box turns the new
        // key into mode 3.
        if (currentMode == 2) {
            builder.setCheckBox(2131755111, false);
        }
        builder.show();
    }

    /**
     * Builds the full row list from scratch. A mode row (id 1) and an add action (id 2) always
     * come first, then up to two headed sections. A null groups value, as before loadGroups has
     * run, yields only those two rows.
     */
    public final List<Object> buildItems(int mode, DomainFilterState groups) {
        final List<Object> items = new ArrayList<>();

        // default item
        final int modeTitle = mode == 3 ? 2131755475
            : (mode == 2 ? 2131755476 : 2131755474);
        items.add(new ChoiceRowItem(1, getString(2131755471), getString(modeTitle)));
        items.add(new ActionItem(2, getString(2131755074),
            ActionItemFactory.create(requireContext(), R.drawable.accessibility_custom_action_31, 2131755660)));

        if (groups == null) {
            return items;
        }

        // Keys that loadGroups registers under number 2; the section is left out when the list is
        // empty. Row ids come from key.hashCode(), so DiffUtil can match the same key across
        // rebuilds.
        java.util.List<String> keys = groups.getGroup(2);
        if (!keys.isEmpty()) {
            items.add(new HeaderItem(getString(2131755125)));
            for (String key : keys) {
                items.add(new ChoiceRowItem(key.hashCode(), key));
            }
        }

        java.util.List<String> trustedKeys = groups.getGroup(3);
        java.util.List<String> blacklistKeys = groups.getGroup(1);
        // Groups 3 and 1 share one section, with group 3 rows first and given an extra subtitle.
        // The header string depends on whether the global mode is 2.
        if (!trustedKeys.isEmpty() || !blacklistKeys.isEmpty()) {
            final int titleRes = viewModel.getMode() != 2 ? 2131755102 : 2131755286;
            items.add(new HeaderItem(getString(titleRes)));
            for (String key : trustedKeys) {
                items.add(new ChoiceRowItem(key.hashCode(), key, getString(2131755111)));
            }
            for (String key : blacklistKeys) {
                items.add(new ChoiceRowItem(key.hashCode(), key));
            }
        }
        return items;
    }

    /**
     * Offers three choices for one key, preselected through toSelectionIndex from the key's mode;
     * for example mode 3 preselects index 2. A null or empty key opens nothing.
     */
    public final void showRenameDialog(String key) {
        if (key == null || key.isEmpty()) {
            return;
        }
        AlertDialogBuilder.with(requireContext())
            .setTitle(key)
            .setSingleChoiceItems(new String[]{
                    getString(2131755096),
                    getString(2131755119),
                    getString(2131755111)},
                toSelectionIndex(viewModel.getModeFor(key)),
                (v, vv, mode, l) -> onSortItemSelected(key, v, vv, mode, l))
            .setPositiveButton(android.R.string.ok, null)
            .setNeutralButton(2131755026, v -> onDeleteClicked(key, v))
            .show();
    }

    // Listener methods

    public final void onItemClicked(View v, int position, ChoiceRowItem item) {
        // Type 1 is the mode row created in buildItems; any other row is treated as a key row.
        if (item.getType() != 1) {
            showRenameDialog(item.getKey());
        } else {
            final int mode = viewModel.getMode();
            AlertDialogBuilder.with(requireContext())
                .setTitle(2131755471)
                .setSingleChoiceItems(
                    new String[]{
                        getString(2131755096),
                        getString(2131755119),
                        getString(2131755111)},
                    toSelectionIndex(mode),
                    (d, w, which, id) -> onModeItemSelected(d, w, which, id))
                .show();
        }
    }

    private void onEntryClicked(View v, int position, ActionItem item) {
        showResetDialog();
    }

    private void onDeleteClicked(String key, View v) {
        viewModel.removeItem(key);
    }

    /**
     * which is the dialog index; toModeValue maps indexes 0, 1 and 2 to modes 1, 2 and 3.
     */
    private void onSortItemSelected(String key, AdapterView<?> d, View w, int which, long id) {
        final int mode = toModeValue(which);
        viewModel.setItemMode(key, mode);
    }

    /**
     * values[0] holds the text typed into the dialog's input field.
     */
    private void onDialogOkClicked(View v, AlertDialogBuilder.CheckedResult result) {
        String url = result.values[0];
        boolean trust = result.checked;

        // A checked box gives mode 3. Otherwise the key gets mode 1 when the global mode is 2, and
        // mode 2 in every other case. For example, global mode 1 with no box gives mode 2.
        final int mode;
        if (trust) {
            mode = 3;
        } else if (viewModel.getMode() == 2) {
            mode = 1;
        } else {
            mode = 2;
        }
        viewModel.setItemMode(url, mode);
    }

    /**
     * The mode parameter is the selected dialog index, not a mode value, so it is converted first.
     */
    private void onModeItemSelected(AdapterView<?> d, View w, int mode, long id) {
        // Set expected application mode
        viewModel.setGlobalMode(toModeValue(mode));
    }

    // View data updates

    private void onModeChanged(Integer mode) {
        // A mode change reuses the last loaded groups, which are still null before the first load.
        final List<Object> items = buildItems(mode, viewModel.getGroups());
        submitItems(items);
    }

    private void onGroupsChanged(DomainFilterState groups) {
        final List<Object> items = buildItems(viewModel.getMode(), groups);
        submitItems(items);
    }

    // Misc methods

    public final int toSelectionIndex(int mode) {
        // Maps a mode to a dialog index: 2 gives 1, 3 gives 2, and any other value, including 1
        // and 0, gives 0.
        return switch (mode) {
            case 2 -> 1;
            case 3 -> 2;
            default -> 0;
        };
    }

    public final int toModeValue(int selection) {
        // Reverses toSelectionIndex for indexes 0 to 2: 2 gives 3, 1 gives 2, and 0 or any other
        // index gives 1. A stored mode 0 therefore shows as index 0 and comes back as mode 1 if
        // that choice is picked.
        return selection == 2 ? 3
                : (selection == 1 ? 2 : 1);
    }

    public final void submitItems(List<Object> newItems) {
        // The diff must compare against the list the adapter still holds, so that list is read
        // before setItems replaces it.
        final List<Object> oldItems = adapter.getItems();
        final ItemDiffCallback diffCallback = new ItemDiffCallback(oldItems, newItems);
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback);
        // The adapter must hold the new list before dispatchUpdatesTo, because the notify calls it
        // issues make the RecyclerView rebind from the adapter's current items.
        adapter.setItems(newItems);
        result.dispatchUpdatesTo(adapter);
    }
}
