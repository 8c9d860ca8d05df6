/*
 * Shows a list screen for per-key overrides of a three-valued mode, backed by ChatFilterViewModel.
 * onViewCreated wires a RecyclerView adapter with three row binders, subscribes to the view
 * model's mode and filter LiveData, then asks it to load; every emission rebuilds the whole row
 * list in buildItems, and submitItems diffs it into the adapter. Clicking the first row opens a
 * dialog that changes the global mode, the action row opens an input dialog that adds a key, and
 * any other row opens a per-key dialog to change or delete that key's mode. mapIndexToMode and
 * mapModeToIndex translate between dialog positions and mode numbers.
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

import app.core.filter.ui.state.DomainFilterState;
import app.icons.ActionItemFactory;
import app.links.ActionBarHelper;
import app.base.fragment.BaseFragment2;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatFilterFragment extends BaseFragment2 {

    /**
     * Assigned in onCreate and read by every dialog callback, so all of them act on the same
     * instance the LiveData observers listen to.
     */
    public ChatFilterViewModel viewModel;

    /**
     * Starts with an empty list; submitItems swaps in each new list, and the list it replaces is
     * what DiffUtil compares against.
     */
    public MultiTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated reads viewModel in observeData and loadFilters, so it has to be assigned before onViewCreated
        // runs.
        viewModel = new ViewModelProvider(this, AppServices.getInstance()).get(ChatFilterViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        adapter = new MultiTypeAdapter(Collections.emptyList());

        // buildItems only produces ChoiceRowItem, ActionItem and HeaderItem, the three classes
        // registered here; header rows get no click listener.
        ItemBinder choiceRowBinder = new ChoiceRowBinder();
        choiceRowBinder.setItemClickListener((ItemClickListener<ChoiceRowItem>) (v, position, data) -> onItemClicked(v, position, data));
        adapter.register(ChoiceRowItem.class, choiceRowBinder);

        ItemBinder actionRowBinder = new ActionBinder();
        actionRowBinder.setItemClickListener((ItemClickListener<ActionItem>) (v, position, data) -> onAddClicked(v, position, data));
        adapter.register(ActionItem.class, actionRowBinder);
        adapter.register(HeaderItem.class, new HeaderBinder());

        recyclerView.setAdapter(adapter);
        // loadFilters sets the mode and then the filter. Each observer rebuilds the full list from
        // both current values, so whichever fires last still shows both.
        observeData();
        viewModel.loadFilters();
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        ActionBarHelper.setTitle(actionBar, getString(2131755157));
    }

    public final void observeData() {
        // Observers are bound to the view lifecycle, so they detach when the view is destroyed,
        // while viewModel outlives it.
        viewModel.getModeData().observe(getViewLifecycleOwner(), this::onModeChanged);
        viewModel.getFilterData().observe(getViewLifecycleOwner(), this::onFilterChanged);
    }

    /**
     * Both handlers pull the other half of the state from the view model, so a rebuild always
     * reflects the current mode and the current filter together.
     */
    private void onModeChanged(Integer mode) {
        submitItems(buildItems(mode, viewModel.getFilter()));
    }

    private void onFilterChanged(DomainFilterState filter) {
        submitItems(buildItems(viewModel.getMode(), filter));
    }

    /**
     * Row order is the mode row (id 1), the add action (id 2), then, once a filter exists, a
     * header with the group 2 keys, and a second header with the group 3 keys (each carrying an
     * extra label) followed by the group 1 keys. Key rows use key.hashCode() as their id.
     */
    public final List<Object> buildItems(int mode, DomainFilterState filter) {
        List<Object> items = new ArrayList<>();
        String modeTitle;
        // Modes 3 and 2 have their own labels; every other value, including 1 and 0, gets the
        // third label.
        if (mode == 3) {
            modeTitle = getString(2131755161);
        } else if (mode == 2) {
            modeTitle = getString(2131755162);
        } else {
            modeTitle = getString(2131755160);
        }
        items.add(new ChoiceRowItem(1, getString(2131755157), modeTitle));
        items.add(new ActionItem(2, getString(2131755074), ActionItemFactory.create(requireContext(),
                R.drawable.accessibility_custom_action_31, 2131755660)));
        // Before loadFilters has run, only the two fixed rows are shown.
        if (filter == null) {
            return items;
        }
        List<String> enables = filter.getKeys(2);
        // A header is added only when its group has keys, so an empty group leaves no empty
        // section.
        if (!enables.isEmpty()) {
            items.add(new HeaderItem(getString(2131755125)));
            for (String key : enables) {
                items.add(new ChoiceRowItem(key.hashCode(), key));
            }
        }
        List<String> defaultDisallows = filter.getKeys(3);
        List<String> disables = filter.getKeys(1);
        if (!defaultDisallows.isEmpty() || !disables.isEmpty()) {
            // The header title is chosen from the view model's current mode: mode 2 gives one
            // label, every other mode the other.
            items.add(new HeaderItem(getString(viewModel.getMode() != 2 ? 2131755102 : 2131755286)));
            for (String key : defaultDisallows) {
                items.add(new ChoiceRowItem(key.hashCode(), key, getString(2131755111)));
            }
            for (String key : disables) {
                items.add(new ChoiceRowItem(key.hashCode(), key));
            }
        }
        return items;
    }

    public final void onItemClicked(View view, int position, ChoiceRowItem item) {
        // Id 1 is the fixed mode row. Every key row goes to showItemMenu instead. For example, a
        // current mode of 3 preselects position 2.
        if (item.getId() == 1) {
            int currentMode = viewModel.getMode();
            AlertDialogBuilder.create(requireContext())
                    .setTitle(2131755157)
                    .setSingleChoiceItems(new String[]{
                                    getString(2131755096),
                                    getString(2131755119),
                                    getString(2131755111)
                            }, mapModeToIndex(currentMode),
                            (v, which, title, checked) -> onModeSelected(v, which, title, checked))
                    .show();
        } else {
            showItemMenu(item.getKey());
        }
    }

    private void onAddClicked(View v, int pos, ActionItem data) {
        showAddDialog();
    }

    /**
     * The chosen dialog index arrives as position and is mapped to mode 1, 2 or 3 before it is
     * saved for this key.
     */
    private void onSingleChoiceSelected(String key, AdapterView parent, View v, int position, long id) {
        int newMode = mapIndexToMode(position);
        viewModel.setItemMode(key, newMode);
    }

    private void onDeleteClicked(String key, View v) {
        viewModel.removeItem(key);
    }

    /**
     * result.values[0] is the typed key. A checked box gives mode 3. Otherwise the key gets the
     * other of modes 1 and 2: global mode 2 gives 1, any other global mode gives 2. The checkbox
     * is only added when the global mode is 2.
     */
    private void onPickerConfirmed(View v, AlertDialogBuilder.CheckedResult result) {
        String key = result.values[0];
        int mode;
        if (result.checked) {
            mode = 3;
        } else {
            if (viewModel.getMode() == 2) {
                mode = 1;
            } else {
                mode = 2;
            }
        }
        viewModel.setItemMode(key, mode);
    }

    private void onModeSelected(AdapterView parent, View v, int position, long id) {
        viewModel.setMode(mapIndexToMode(position));
    }

    // Dialog positions 0..2 correspond to modes 1..3.
    public final int mapIndexToMode(int index) {
        // Any other index, including a negative one, yields mode 1.
        if (index == 2) {
            return 3;
        }
        if (index == 1) {
            return 2;
        }
        return 1;
    }

    /**
     * Inverse of mapIndexToMode for modes 1 to 3. Any other mode, including 0, preselects position
     * 0. Example: mode 2 gives index 1, which maps back to mode 2.
     */
    public final int mapModeToIndex(int mode) {
        switch (mode) {
            case 3:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    public final void submitItems(List<Object> items) {
        // The diff is computed against the old list before setItems replaces it. Dispatching
        // afterwards makes the adapter update only the rows that changed.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(adapter.getItems(), items));
        adapter.setItems(items);
        result.dispatchUpdatesTo(adapter);
    }

    /**
     * The message depends on whether the global mode is 2, and only then is a checkbox added;
     * onPickerConfirmed turns a checked box into mode 3.
     */
    public final void showAddDialog() {
        AlertDialogBuilder alertBuilder = AlertDialogBuilder.create(requireContext())
                .setTitle(getString(2131755074))
                .setMessage(getString(viewModel.getMode() != 2 ? 2131755159 : 2131755158))
                .setInput("", "www.example.com", InputType.TYPE_CLASS_TEXT)
                .setPositiveButton(android.R.string.ok, (v, result) -> onPickerConfirmed(v, result))
                .setNegativeButton(android.R.string.cancel, null);
        if (viewModel.getMode() == 2) {
            alertBuilder.setCheckBox(2131755111, false);
        }
        alertBuilder.show();
    }

    public final void showItemMenu(String chatName) {
        // A null or empty key opens no dialog.
        if (chatName == null || chatName.isEmpty()) {
            return;
        }
        // Preselects the key's own mode, or the global mode when no filter is loaded yet.
        int selectedIndex = mapModeToIndex(viewModel.getItemMode(chatName));
        // Picking an entry saves the new mode at once; OK only closes the dialog, and the neutral
        // button deletes the key.
        AlertDialogBuilder.create(requireContext())
                .setTitle(chatName)
                .setSingleChoiceItems(new String[]{
                                getString(2131755096),
                                getString(2131755119),
                                getString(2131755111)
                        }, selectedIndex,
                        (v, which, title, checked) -> onSingleChoiceSelected(chatName, v, which, title, checked))
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(2131755026, (v) -> onDeleteClicked(chatName, v))
                .show();
    }

}
