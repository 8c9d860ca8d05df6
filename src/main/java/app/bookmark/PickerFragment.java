/*
 * Lets the user pick one bookmark folder from a list, optionally with a row for creating a new
 * folder, and hands the chosen id back to the caller. The view model loads the folders off the
 * main thread and publishes them through LiveData, and updateItems diffs them into the adapter.
 * Tapping a folder moves the single selection mark and records its id in the view model. The
 * create row opens the folder edit screen, whose returned id reloads the list with that folder
 * selected. The action bar button posts the selected id under TAG and goes back.
 */
package app.bookmark;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;

import com.cocos.service.R;
import com.tuyafeng.support.widget.TYFActionBar;

import core.support.ui.event.ViewClickListener;
import lib.support.ui.common.BundleBuilder;
import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.support.ui.util.DimenUtils2;
import lib.support.ui.util.ViewIds;

import lib.ui.kit.item.ItemClickListener;
import lib.ui.kit.item.ItemBinder;
import app.icons.ActionItemFactory;
import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PickerFragment extends BaseFragment2 {
    /**
     * Request key for the result posted in returnResult; listeners registered under this key read
     * "result_id" from the bundle.
     */
    public static final String TAG = PickerFragment.class.getName();
    public PickerViewModel viewModel;
    public MultiTypeAdapter adapter;
    /**
     * Read from the arguments in onViewCreated; when true, updateItems appends the create row
     * after the folder rows.
     */
    public boolean creationEnabled;

    /**
     * The listener is removed after the first result, so each tap on the create row registers it
     * again through registerListeners. A result without "id" leaves both the selection and the
     * list as they were.
     */
    private void onCreateResult(String requestKey, Bundle result) {
        String id = result.getString("id");
        if (id != null) {
            viewModel.selectFolder(id);
        }
        getParentFragmentManager().clearFragmentResultListener(FolderEditFragment.className);
    }

    private void toggleSelection(View view, int position, SelectableFolder item) {
        // A tap on the row that is already selected does nothing, so a tap never leaves no folder
        // selected.
        if (item == null || item.isSelected()) {
            return;
        }
        // find previous selected item
        for (int i = 0, size = adapter.getItems().size(); i < size; i++) {
            Object o = adapter.getItems().get(i);
            if (i != position && o instanceof SelectableFolder) {
                SelectableFolder folder = (SelectableFolder) o;
                if (folder.isSelected()) {
                    folder.setSelected(false);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

        // Selected items returned early above, so this always sets true.
        item.setSelected(!item.isSelected());
        adapter.notifyItemChanged(position);
        // Records the id only and does not reload the list, unlike selectFolder.
        viewModel.setSelectedId(item.getFolder().getId());
    }

    private void onCreateItemClick(View v, int position, ActionItem item) {
        registerListeners();
    }

    private void updateItems(List data) {
        // Copies the list so that adding the create row leaves the list held by the LiveData
        // unchanged.
        List nodes = new ArrayList(data);
        if (creationEnabled) {
            nodes.add(new ActionItem(ActionItemFactory.create(requireContext(), R.drawable.browser_actions_menu_items, 2131755671), getString(2131755452)));
        }
        // The diff must run against the old list before setItems replaces it, and dispatch
        // afterwards so the adapter's item count already matches the new list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffInput(adapter.getItems(), nodes));
        adapter.setItems(nodes);
        result.dispatchUpdatesTo(adapter);
    }

    public static Bundle createArgs(String selectedId, boolean creationEnabled) {
        Bundle args = new Bundle();
        // Keys are left out when they are null or false, and the reads in onViewCreated fall back to false
        // and null.
        if (selectedId != null) {
            args.putString("selected_id", selectedId);
        }
        if (creationEnabled) {
            args.putBoolean("creation_enabled", true);
        }
        return args;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // Starts empty, so the first updateItems call reports every row as an insertion.
        adapter = new MultiTypeAdapter(Collections.emptyList());
        ItemBinder delegate = new FolderTreeAdapter();
        delegate.setClickListener((ItemClickListener<SelectableFolder>) this::toggleSelection);
        adapter.register(SelectableFolder.class, delegate);

        ItemBinder itemDelegate = new FolderActionItemDelegate(true);
        itemDelegate.setClickListener((ItemClickListener<ActionItem>) this::onCreateItemClick);
        adapter.register(ActionItem.class, itemDelegate);

        recyclerView.setAdapter(adapter);
        // LiveData delivers only once the view lifecycle is started, which happens after this
        // method ends, so creationEnabled is already set when updateItems first runs.
        viewModel.getItems().observe(getViewLifecycleOwner(), this::updateItems);
        creationEnabled = getArguments() != null && getArguments().getBoolean("creation_enabled", false);
        String selectedId = getArguments() == null ? null : getArguments().getString("selected_id");
        // Starts the first load; the argument id may be null.
        viewModel.selectFolder(selectedId);
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        ActionBarHelper.setTitle(actionBar, getString(2131755580));
        actionBar.addAction(new TYFActionBar.Action(DimenUtils2.getDefaultIcon(), 0, null, getString(2131755241)), new ViewClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
    }

    // Waits for the folder created on the edit screen, then opens that screen
    public final void registerListeners() {
        getParentFragmentManager().setFragmentResultListener(FolderEditFragment.className, this, (requestKey, result) -> onCreateResult(requestKey, result));
        // The listener is registered before the edit screen opens, so its result cannot arrive
        // unheard.
        ViewIds.open(this, FolderEditFragment.class, FolderEditFragment.createArguments(null, viewModel.getSelectedId(), true));
    }

    public final void returnResult() {
        // result_id is null if no id was passed in and no folder was tapped or created.
        Bundle data = BundleBuilder.create().putString("result_id", viewModel.getSelectedId()).build();
        getParentFragmentManager().setFragmentResult(TAG, data);
        requireActivity().onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onViewCreated uses it; AppServices acts as the factory,
        // and the instance is scoped to this fragment.
        viewModel = new ViewModelProvider(this, AppServices.getInstance()).get(PickerViewModel.class);
    }
}
