/*
 * Shows the notification mode screen, backed by NotifyModeViewModel: a global mode row, an add
 * row, and per-key overrides split into two groups. onViewCreated sets up the adapter and
 * observers, then calls loadSettings. Each settings or filter emission rebuilds every row, and
 * submitItems diffs the result into the adapter. The global mode is a pair of flags, silent and
 * muted, picked from a three-entry dialog. Each key override is a single silent flag, set from a
 * two-entry dialog or from the add dialog.
 */
package app.filter.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.R;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;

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

import app.filter.ui.model.EntryGroupSet;
import app.icons.ActionItemFactory;
import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.core.data.settings.LocationSettings;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotifyModeFragment extends BaseFragment2 {

    /**
     * Assigned in onCreate and shared by the observers and every dialog callback.
     */
    public NotifyModeViewModel viewModel;
    public MultiTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated reads viewModel, so it has to be assigned before onViewCreated runs.
        viewModel = new ViewModelProvider(this, AppServices.getInstance()).get(NotifyModeViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        adapter = new MultiTypeAdapter(Collections.emptyList());

        // Only ChoiceRowItem, ActionItem and HeaderItem are registered, which matches what
        // buildItems emits.
        ItemBinder choiceRowBinder = new ChoiceRowBinder();
        choiceRowBinder.setItemClickListener((ItemClickListener<ChoiceRowItem>) (v, position, data) -> onItemClicked(v, position, data));
        adapter.register(ChoiceRowItem.class, choiceRowBinder);

        ItemBinder actionRowBinder = new ActionBinder();
        actionRowBinder.setItemClickListener((ItemClickListener<ActionItem>) (v, position, data) -> onAddClicked(v, position, data));
        adapter.register(ActionItem.class, actionRowBinder);
        adapter.register(HeaderItem.class, new HeaderBinder());

        recyclerView.setAdapter(adapter);
        observeData();
        // loadSettings publishes the settings and then the filter; each observer rebuilds from
        // both current values.
        viewModel.loadSettings();
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        ActionBarHelper.setTitle(actionBar, getString(2131755359));
    }

    public final void observeData() {
        viewModel.getSettingsData().observe(getViewLifecycleOwner(), this::onSettingsChanged);
        viewModel.getFilterData().observe(getViewLifecycleOwner(), this::onFilterChanged);
    }

    /**
     * Each handler reads the other half of the state from the view model, so a rebuild never drops
     * either part.
     */
    private void onSettingsChanged(LocationSettings settings) {
        submitItems(buildItems(settings, viewModel.getFilter()));
    }

    private void onFilterChanged(EntryGroupSet filter) {
        submitItems(buildItems(viewModel.getSettings(), filter));
    }

    public final List<Object> buildItems(LocationSettings settings, EntryGroupSet filter) {
        List<Object> items = new ArrayList<>();
        // muted is true when settings are missing or either flag is set. It only picks the title
        // of the disabled-keys header.
        boolean muted = settings == null || settings.isSilent() || settings.isMuted();
        // Without settings, the mode row shows no summary.
        if (settings == null) {
            items.add(new ChoiceRowItem(1, getString(2131755359)));
        } else {
            items.add(new ChoiceRowItem(1, getString(2131755359), describeMode(settings.isSilent(),
                    settings.isMuted())));
        }
        items.add(new ActionItem(2, getString(2131755074), ActionItemFactory.create(requireContext(),
                R.drawable.accessibility_custom_action_31, 2131755660)));
        if (filter == null) {
            return items;
        }
        // Each group is skipped when null or empty. Enabled keys come first, then disabled keys.
        if (filter.getEnabledKeys() != null && !filter.getEnabledKeys().isEmpty()) {
            items.add(new HeaderItem(getString(2131755125)));
            for (String key : filter.getEnabledKeys()) {
                items.add(new ChoiceRowItem(key.hashCode(), key));
            }
        }
        if (filter.getDisabledKeys() != null && !filter.getDisabledKeys().isEmpty()) {
            items.add(new HeaderItem(getString(muted ? 2131755102 : 2131755286)));
            for (String key : filter.getDisabledKeys()) {
                items.add(new ChoiceRowItem(key.hashCode(), key));
            }
        }
        return items;
    }

    /**
     * Muted wins over silent: silent=true with muted=true returns the muted label.
     */
    public final String describeMode(boolean silent, boolean muted) {
        if (muted) {
            return getString(2131755363);
        }
        return getString(silent ? 2131755362 : 2131755125);
    }

    public final void onItemClicked(View view, int position, ChoiceRowItem data) {
        if (data.getId() == 1) {
            LocationSettings settings = viewModel.getSettings();
            if (settings == null) {
                return;
            }
            String[] items = new String[]{
                    getString(2131755358),
                    getString(2131755357),
                    getString(2131755356)
            };
            // Dialog positions are 0 for silent, 1 for neither flag, and 2 for muted. Muted is
            // checked first, so with both flags set, position 2 is preselected.
            int selected = 1;
            if (settings.isMuted()) {
                selected = 2;
            } else if (settings.isSilent()) {
                selected = 0;
            }
            // An effectively final copy, so the lambda can capture the preselected position.
            int previous = selected;
            AlertDialogBuilder.create(requireContext())
                    .setTitle(getString(2131755359))
                    .setSingleChoiceItems(items, selected, (v, which, title, checked) -> onModeChanged(previous, v, which,
                            title, checked))
                    .show();
        } else {
            showItemMenu(data.getKey());
        }
    }

    private void onAddClicked(View v, int pos, ActionItem data) {
        showAddDialog();
    }

    /**
     * Example: previous 1, pick 0 gives saveSettings(true, false), and pick 2 gives (false, true).
     * Picking the preselected entry saves nothing. This dialog never sets both flags.
     */
    private void onModeChanged(int oldMode, AdapterView parent, View v, int position, long id) {
        if (position == oldMode) {
            return;
        }
        viewModel.saveSettings(position == 0, position == 2);
    }

    private void onModeSelected(String key, AdapterView parent, View v, int position, long id) {
        // Position 0 marks the key silent; any other position clears the flag.
        viewModel.setItemFlag(key, position == 0);
    }

    private void onDeleteClicked(String key, View v) {
        viewModel.removeItem(key);
    }

    /**
     * A new key gets the opposite of the global silent flag: if the global mode is silent, the key
     * is set to notify, and vice versa.
     */
    private void onDialogOk(View v, AlertDialogBuilder.CheckedResult result) {
        String key = result.values[0];
        viewModel.setItemFlag(key, !viewModel.isSilent());
    }

    public final void submitItems(List<Object> items) {
        // The diff uses the old list, so it must run before setItems replaces it.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(adapter.getItems(), items));
        adapter.setItems(items);
        result.dispatchUpdatesTo(adapter);
    }

    /**
     * The message depends on the global silent flag, which onDialogOk also uses to pick the new
     * key's flag.
     */
    public final void showAddDialog() {
        AlertDialogBuilder.create(requireContext())
                .setTitle(2131755074)
                .setMessage(getString(viewModel.isSilent() ? 2131755361 : 2131755360))
                .setInput("", "www.example.com", InputType.TYPE_CLASS_TEXT)
                .setPositiveButton(android.R.string.ok, (v, result) -> onDialogOk(v, result))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public final void showItemMenu(String chatName) {
        if (chatName == null || chatName.isEmpty()) {
            return;
        }
        // Position 0 when the key is silent, falling back to the global flag when no filter is
        // loaded yet.
        int selectedIndex = viewModel.isItemSilent(chatName) ? 0 : 1;
        AlertDialogBuilder.create(requireContext())
                .setTitle(chatName)
                .setSingleChoiceItems(new String[]{
                        getString(2131755096),
                        getString(2131755119)
                }, selectedIndex,
                        (v, which, title, checked) -> onModeSelected(chatName, v, which, title, checked))
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(2131755026, (v) -> onDeleteClicked(chatName, v))
                .show();
    }

}
