/*
 * Lists the built-in search engines followed by engines stored in the bookmark repository's
 * database, and stores the ticked engine's id in the settings store. onViewCreated builds the
 * adapter, fetches both services, then calls loadEngines. Rows are ticked by comparing their id
 * with selectedEngineId, so each change to that field is followed by notifyItemChanged on the
 * affected rows. Editing and adding go through EngineEditFragment; the id it returns is read back
 * from the database off the main thread and inserted or replaced in the list.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.R;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.ui.dialog.AlertDialogBuilder;
import lib.support.ui.item.ItemLayout;
import lib.ui.list.ListAdapter;
import lib.common.ui.list.ListViewHolder;
import lib.support.ui.util.ViewIds;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.icons.ActionItemFactory;
import app.base.fragment.BaseFragment2;
import app.browser.common.rx.AutoDisposeUtils;
import app.links.ActionBarHelper;
import app.links.SearchEngines;
import app.browser.data.prefs.SettingsStore;
import app.data.repository.BookmarkRepository;
import app.browser.data.model.agent.ChoiceItem;
import app.browser.di.AppServices;

import java.util.Collections;
import java.util.List;

public class EngineListFragment extends BaseFragment2 {
    public ListAdapter<ChoiceItem> adapter;
    public BookmarkRepository engineManager;
    /**
     * Id of the ticked engine; loadEngines overwrites the constructor value with the stored
     * selection.
     */
    public int selectedEngineId;
    public SettingsStore settings;

    public EngineListFragment() {
        selectedEngineId = -999;
    }

    /**
     * Only engines with a positive id get the popup menu. The id and position are captured when it
     * opens; menu index 0 edits and any other index deletes, both in onEngineMenuSelected.
     */
    private boolean onEngineLongClick(View view, int position) {
        int id = adapter.getItem(position).getId();
        if (id <= 0) {
            return false;
        }
        String[] items = new String[]{getString(2131755031), getString(2131755026)};
        AlertDialogBuilder.create(requireContext())
            .setItems(items, (dialog, view2, which, itemId) -> onEngineMenuSelected(id, position, dialog, view2, which, itemId))
            .showAt(view);
        return false;
    }

    /**
     * Clicking the already-ticked row does nothing. Otherwise the new engine is saved first, then
     * the old row (if listed) and the new row are rebound so the checkmark moves.
     */
    private void onEngineClick(View view, int position) {
        int currPos = findEnginePosition(selectedEngineId);
        if (currPos == position) {
            return;
        }
        applyEngine(adapter.getItem(position));
        if (currPos >= 0) {
            adapter.notifyItemChanged(currPos);
        }
        adapter.notifyItemChanged(position);
    }

    private void onEngineMenuSelected(int engineId, int position, AdapterView adapterView, View view, int which, long itemId) {
        if (which == 0) {
            showEngineEditDialog(engineId);
        } else {
            // This runs before removeItem so fallback still indexes the unchanged list; for
            // example, deleting row 3 with the default engine at row 1 ticks row 1 first.
            if (engineId == selectedEngineId) {
                // The selected engine is deleted: select the default engine, or the first entry if it is missing
                int defaultEngine = SearchEngines.getEngineCode();
                int count = adapter.getItemCount();
                int fallback = 0;
                for (int i = 0; i < count; i++) {
                    if (i != position && adapter.getItem(i).getId() == defaultEngine) {
                        fallback = i;
                        break;
                    }
                }
                applyEngine(adapter.getItem(fallback));
                adapter.notifyItemChanged(fallback);
            }
            engineManager.getDatabase().deleteEngine(engineId);
            adapter.removeItem(position);
        }
    }

    /**
     * A missing key reads as 0 and is ignored. The listener is cleared after each result, and
     * showEngineEditDialog registers it again before every launch.
     */
    private void onEngineResult(String requestKey, Bundle result) {
        int id = result.getInt("engine_result", 0);
        if (id > 0) {
            refreshEngine(id);
        }
        getParentFragmentManager().clearFragmentResultListener("engine_result");
    }

    /**
     * Linear scan for the first row with a matching id; -1 tells callers the engine is not listed.
     */
    public final int findEnginePosition(int id) {
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            if (adapter.getItem(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The field is set before saving so the next bind sees it; only custom engines also store
     * their URL.
     */
    public final void applyEngine(ChoiceItem item) {
        selectedEngineId = item.getId();
        if (SearchEngines.isCustomEngine(selectedEngineId)) {
            settings.setCustomUrl(item.getUrl());
        }
        settings.setSelectedEngine(selectedEngineId);
    }

    /**
     * The stored selection is read before the items are set, so the first bind ticks the right
     * row.
     */
    public final void loadEngines() {
        selectedEngineId = settings.getSelectedEngine();
        List<ChoiceItem> list = SearchEngines.getEngineList(requireContext());
        list.addAll(engineManager.getDatabase().getEngines(2));
        adapter.setItems(list);
    }

    /**
     * Skips the refresh until the adapter exists. The position is found on the main thread before
     * the database read runs on an io thread. A null engine completes the Maybe empty and nothing
     * changes, and errors are only logged.
     */
    public final void refreshEngine(int id) {
        if (adapter == null) {
            return;
        }
        int pos = findEnginePosition(id);
        Maybe.fromCallable(() -> loadEngine(id))
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .to(AutoDisposeUtils.forLifecycle(getViewLifecycleOwner()))
           .subscribe((item) -> saveEngine(pos, item), timber.log.Timber::i);
    }

    private ChoiceItem loadEngine(int id) {
        return engineManager.getDatabase().findEngine(id);
    }

    // Appends a new engine, or replaces the one already listed at pos
    private void saveEngine(int pos, ChoiceItem item) {
        // A negative pos means the engine was not listed: with 5 rows it is added at index 5 and
        // scrolled into view.
        if (pos < 0) {
            int index = adapter.getItemCount();
            adapter.addItem(index, item);
            recyclerView.scrollToPosition(index);
            return;
        }
        adapter.setItem(pos, item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new ListAdapter<ChoiceItem>(Collections.<ChoiceItem>emptyList()) {
            @Override
            public View onCreateItemView(Context context, ViewGroup parent) {
                RelativeLayout scrollAdapter = new ItemLayout(context);
                scrollAdapter.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                return scrollAdapter;
            }

            @Override
            public void onBindItem(ListViewHolder holder, ChoiceItem item, int position) {
                boolean z = true;
                if (item.getId() != EngineListFragment.this.selectedEngineId) {
                    z = false;
                }
                holder.setChecked(ItemLayout.CHECKBOX, z);
                holder.setText(ItemLayout.TITLE, item.getName());
                holder.setVisible(ItemLayout.SUBTITLE, false);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener((view1, position) -> onEngineClick(view1, position));
        adapter.setOnItemLongClickListener((view12, position) -> onEngineLongClick(view12, position));
        recyclerView.setAdapter(adapter);
        // Both services must be set before loadEngines, which reads from each.
        settings = AppServices.getSettingsStore();
        engineManager = AppServices.getBookmarkRepository();
        loadEngines();
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        ActionBarHelper.setTitleRes(actionBar, 2131755565);
        actionBar.addMenuAction(new TYFActionBar.MenuAction(1, 1, ActionItemFactory.create(requireContext(), R.drawable.accessibility_custom_action_31, 2131755660), getString(2131755041)), view -> onAddEngineClick(view));
    }

    private void onAddEngineClick(View view) {
        showEngineEditDialog(0);
    }

    /**
     * The listener is registered with this fragment as lifecycle owner before EngineEditFragment
     * starts; engineId 0 requests a new engine.
     */
    public final void showEngineEditDialog(int engineId) {
        FragmentManager fm = getParentFragmentManager();
        fm.setFragmentResultListener("engine_result", this, (requestKey, result) -> onEngineResult(requestKey, result));
        Bundle args = EngineEditFragment.newArguments(engineId);
        ViewIds.startFragmentForResult(this, EngineEditFragment.class, args, null);
    }
}
