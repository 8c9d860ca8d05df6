/*
 * Shows one global switch and two sections of keys, driven by DomainFilterViewModel. onCreate
 * obtains the view model. onViewCreated registers binders for the four row types, observes the
 * enabled flag and the rule set, and calls loadRules. A change to either LiveData rebuilds the
 * full row list with buildItems and applies it through submitItems. The switch, the add dialog and
 * the per-key dialog all report to the view model and never change rows directly.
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
import lib.ui.kit.item.SwitchBinder;
import lib.ui.kit.item.SwitchItem;

import app.filter.ui.model.EntryGroupSet;
import app.icons.ActionItemFactory;
import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToggleSettingsFragment extends BaseFragment2 {
    public MultiTypeAdapter adapter;
    public DomainFilterViewModel viewModel;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new MultiTypeAdapter(Collections.emptyList());

        // 注册各个 ItemType 的绑定
        final ItemBinder choiceRowBinder = new ChoiceRowBinder();
        choiceRowBinder.setOnItemClickListener((ItemClickListener<ChoiceRowItem>) (v, p, item) -> onItemClicked(v, p, item));
        adapter.register(ChoiceRowItem.class, choiceRowBinder);

        final ItemBinder actionBinder = new ActionBinder();
        actionBinder.setOnItemClickListener((ItemClickListener<ActionItem>) (v, p, item) -> onEntryClicked(v, p, item));
        adapter.register(ActionItem.class, actionBinder);

        adapter.register(HeaderItem.class, new HeaderBinder());

        final ItemBinder switchBinder = new SwitchBinder();
        switchBinder.setOnItemClickListener((ItemClickListener<SwitchItem>) (v, p, item) -> onToggleClicked(v, p, item));
        // A switch tap only asks the view model for the new state; the row changes when the
        // enabled LiveData posts.
        adapter.register(SwitchItem.class, switchBinder);

        recyclerView.setAdapter(adapter);

        // 监听 ViewModel 的数据变化
        observeData();

        // Called after the observers are registered; the list is rebuilt by those observers, not
        // by this call.
        viewModel.loadRules();
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);

        ActionBarHelper.setTitle(actionBar, getString(2131755121));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment-scoped, so it survives configuration changes and is ready before onViewCreated.
        viewModel = new ViewModelProvider(this, AppServices.getViewModelFactory()).get(DomainFilterViewModel.class);
    }

    public final void observeData() {
        viewModel.getEnabledLiveData().observe(getViewLifecycleOwner(), this::onStateChanged);
        // Both observers use the view lifecycle, so they are removed with the view.
        viewModel.getRulesLiveData().observe(getViewLifecycleOwner(), this::onEntriesChanged);
    }

    public final void showResetDialog() {
        // Captured now and handed to the OK handler, so the added key's state matches the message
        // shown.
        final boolean isGlobalEnabled = viewModel.isEnabled();
        final int messageRes = isGlobalEnabled ? 2131755068 : 2131755069;

        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755074)
                .setMessage(getString(messageRes))
                .setInput("", "www.example.com", 1)
                .setPositiveButton(android.R.string.ok, (v, vv) -> onDialogOkClicked(isGlobalEnabled, v, vv))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The switch row (id 1) and the add action (id 2) come first. With null entries, as before
     * loadRules has run, nothing else is added.
     */
    public final List<Object> buildItems(boolean isEnabled, EntryGroupSet entries) {
        final List<Object> items = new ArrayList<>();

        // default item
        items.add(new SwitchItem(1, getString(2131755121), isEnabled));
        items.add(new ActionItem(2, getString(2131755074),
                ActionItemFactory.create(requireContext(), R.drawable.accessibility_custom_action_31, 2131755660)));

        if (entries == null) {
            return items;
        }

        // Each section appears only for a non-null, non-empty key list. Row ids are
        // key.hashCode(), so DiffUtil matches a key's row across rebuilds.
        if (entries.getEnabledKeys() != null && !entries.getEnabledKeys().isEmpty()) {
            items.add(new HeaderItem(getString(2131755464)));
            for (String key : entries.getEnabledKeys()) {
                items.add(new ChoiceRowItem(key.hashCode(), key));
            }
        }

        if (entries.getDisabledKeys() != null && !entries.getDisabledKeys().isEmpty()) {
            // The second section's header string depends on the global switch.
            final int ruleRes = isEnabled ? 2131755467 : 2131755286;
            items.add(new HeaderItem(getString(ruleRes)));
            for (String key : entries.getDisabledKeys()) {
                items.add(new ChoiceRowItem(key.hashCode(), key));
            }
        }
        return items;
    }

    /**
     * Choice 0 sends true and choice 1 false to updateDomainRule, and the preselection comes from
     * isDomainAllowed. A null or empty key opens nothing.
     */
    public final void showRenameDialog(String key) {
        if (key == null || key.isEmpty()) {
            return;
        }
        AlertDialogBuilder.with(requireContext())
                .setTitle(key)
                .setSingleChoiceItems(new String[]{
                                getString(2131755467),
                                getString(2131755464)},
                        viewModel.isDomainAllowed(key) ? 0 : 1,
                        (v, vv, mode, l) -> onChoiceSelected(key, v, vv, mode, l))
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(2131755026, v -> onDeleteClicked(key, v))
                .show();
    }

    // Listener methods

    private void onItemClicked(View v, int position, ChoiceRowItem item) {
        showRenameDialog(item.getKey());
    }

    private void onEntryClicked(View v, int position, ActionItem item) {
        showResetDialog();
    }

    private void onDeleteClicked(String key, View v) {
        viewModel.removeRule(key);
    }

    private void onToggleClicked(View v, int position, SwitchItem item) {
        // Asks for the opposite of the row's current check.
        viewModel.setEnabled(!item.isChecked());
    }

    private void onChoiceSelected(String key, AdapterView<?> d, View w, int selectedIndex, long id) {
        // Index 0 sends true, any other index false.
        viewModel.updateDomainRule(key, selectedIndex == 0);
    }

    private void onDialogOkClicked(boolean isGlobalEnabled, View v, AlertDialogBuilder.CheckedResult result) {
        final String url = result.values[0];
        // A newly added key gets the opposite of the global state captured when the dialog opened.
        viewModel.updateDomainRule(url, !isGlobalEnabled);
    }

    // View data updates

    private void onStateChanged(Boolean isEnabled) {
        // A state change reuses the last rule set, which may still be null.
        final List<Object> items = buildItems(isEnabled, viewModel.getRules());
        submitItems(items);
    }

    private void onEntriesChanged(EntryGroupSet entries) {
        final List<Object> items = buildItems(viewModel.isEnabled(), entries);
        submitItems(items);
    }

    // Misc methods

    public final void submitItems(List<Object> newItems) {
        // The diff is taken against the adapter's current list before setItems, and updates are
        // dispatched only after the new list is in place.
        final List<Object> oldItems = adapter.getItems();
        final ItemDiffCallback diffCallback = new ItemDiffCallback(oldItems, newItems);
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback);
        adapter.setItems(newItems);
        result.dispatchUpdatesTo(adapter);
    }
}
