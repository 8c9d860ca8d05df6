/*
 * Lists user agent choices: the default ones from DefaultChoices, followed by stored ones of type
 * 1, with the row whose id equals selectedId marked. A click selects a row and redraws the old and
 * new selected rows, while a long press on a row with a positive id offers edit or delete. Editing
 * and adding open SettingsEditFragment and wait for a "ua_result" fragment result. The saved entry
 * is then loaded on an io thread and inserted or replaced in the list. selectUserAgent writes the
 * choice to SettingsStore and marks AppConfig dirty.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.ui.dialog.AlertDialogBuilder;
import lib.support.ui.item.ItemLayout;
import lib.ui.list.ListAdapter;
import lib.common.ui.list.ListViewHolder;
import lib.support.ui.util.ViewIds;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;

import app.icons.ActionItemFactory;
import app.base.fragment.BaseFragment2;
import app.browser.common.rx.AutoDisposeUtils;
import app.links.ActionBarHelper;
import app.links.DefaultChoices;
import app.browser.data.prefs.AppConfig;
import app.browser.data.prefs.SettingsStore;
import app.data.repository.BookmarkRepository;
import app.browser.data.model.agent.ChoiceItem;
import app.browser.di.AppServices;

import java.util.Collections;
import java.util.List;

public class UserAgentFragment extends BaseFragment2 {
    public BookmarkRepository tabManager;
    public SettingsStore settings;

    /**
     * Holds -999 until loadItems replaces it with the stored id.
     */
    public int selectedId = -999;
    public ListAdapter<ChoiceItem> tabAdapter;

    private int getSelectedId() {
        return this.selectedId;
    }

    @Override 
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.tabAdapter = new ListAdapter<>(Collections.emptyList()) {
            @Override public View onCreateItemView(Context context, ViewGroup parent) {
                final RelativeLayout view = new ItemLayout(context);
                final var params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);

                return view;
            }

            @Override public void onBindItem(ListViewHolder holder
                                       , @NonNull ChoiceItem item, int index) {

                final int id = item.getId();

                // getSelectedId() reads the field at bind time, so rows redrawn after a selection
                // change pick up the new check state.
                holder.setChecked(ItemLayout.CHECK_ID, id == getSelectedId());
                holder.setText(ItemLayout.TITLE_ID, item.getTitle());
                holder.setVisible(ItemLayout.SUMMARY_ID, false);
            }
        };

        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        this.tabAdapter.setOnItemClickListener((v, position) -> this.onItemClick(v, (int) position));
        this.tabAdapter.setOnItemLongClickListener((v, position) -> this.onItemLongClick(v, (int) position));
        this.recyclerView.setAdapter(this.tabAdapter);

        // settings and tabManager are assigned after the adapter is built but before loadItems,
        // which reads both.
        this.settings = AppServices.getSettings();
        this.tabManager = AppServices.getRepository();

        this.loadItems();
    }

    @Override 
    public void onSetupActionBar(TYFActionBar action) {
        ActionBarHelper.setTitle(action, 2131755079);

        final Context context = requireContext();
        final var icon = ActionItemFactory.createIcon(context, R.drawable.accessibility_custom_action_31, 2131755660);
        action.addAction(new TYFActionBar.Action(1, 1, icon, getString(2131755041)), this::onAddClick);
    }

    /**
     * Linear scan over the adapter that returns the first index whose item id matches, or -1 when
     * none does.
     */
    public final int findPositionOf(int id) {
        final var adapter = this.tabAdapter;
        for (int index = 0, count = adapter.getItemCount(); index < count; index++) {
            final var item = adapter.getItem(index);
            final int id2 = item.getId();
            if (id2 == id) {
                return index;
            }
        }

        return -1;
    }

    private void onItemClick(View v, int position) {
        timber.log.Timber.d("item click: %d", position);

        final var id = this.selectedId;
        final int foundPosition = this.findPositionOf(id);

        // A click on the row that is already selected changes nothing.
        if (foundPosition == position) {
            return;
        }

        this.selectUserAgent(this.tabAdapter.getItem(position));

        // The old row is redrawn only if it was found, so a stored id that is missing from the
        // list does not cause a notify at -1.
        if (foundPosition >= 0) {
            this.tabAdapter.notifyItemChanged(foundPosition);
        }

        this.tabAdapter.notifyItemChanged(position);
    }

    private boolean onItemLongClick(View v, int position) {
        final var item = this.tabAdapter.getItem(position);
        final var id = item.getId();

        // Rows with ids of zero or below get no edit/delete menu.
        if (id <= 0) {
            return false;
        }

        // Menu index 0 edits and any other index deletes; the row id and position are captured for
        // onItemActionChosen.
        AlertDialogBuilder.with(requireContext()).setItems(new String[]{getString(2131755031), getString(2131755026)}, (parent, view, which, rowId) -> this.onItemActionChosen(id, position, parent, view, which, rowId)).showAt(v);

        return false;
    }

    private void onItemActionChosen(int value, int position, AdapterView<?> p, View v, int which, long id) {
        if (which == 0) {
            this.openUserAgentDialog(value);
        } else {
            final var selection = this.selectedId;
            // Deleting the selected entry first moves the selection to the row at index 0, so the
            // stored user agent id no longer points at the removed entry.
            if (value == selection) {
                this.selectUserAgent(tabAdapter.getItem(0));
                tabAdapter.notifyItemChanged(0);
            }

            this.tabManager.userAgents().delete(value);
            // The store entry is deleted, and the row is removed at the position captured when the
            // menu opened.
            this.tabAdapter.remove(position);
        }
    }

    private void onAddClick(View v) {
        // Passes 0 as the id, whereas edits pass a positive row id.
        this.openUserAgentDialog(0);
    }

    public final void openUserAgentDialog(int editID) {
        // The listener is registered on the parent manager before the editor opens, and
        // onUserAgentResult clears it after one result.
        this.getParentFragmentManager().setFragmentResultListener("ua_result", this, this::onUserAgentResult);
        ViewIds.openWithArguments(this, SettingsEditFragment.class, SettingsEditFragment.newArguments(editID), null);
    }

    private void onUserAgentResult(String key, Bundle bundle) {
        final int id = bundle.getInt("ua_result", 0);
        // A result id of 0, or a missing key, is ignored, but the listener is still cleared.
        if (id > 0) {
            this.applyUserAgent(id);
        }

        this.getParentFragmentManager().clearFragmentResultListener("ua_result");
    }

    public final void applyUserAgent(int id) {
        timber.log.Timber.d("update user agent: %d", id);

        final var adapter = this.tabAdapter;
        if (adapter == null) {
            return;
        }

        // The position is looked up before the asynchronous load. A value of -1 means the id is
        // not listed yet, so onUserAgentLoaded appends the item.
        final int index = this.findPositionOf(id);

        // The store read runs on the io scheduler and the result arrives on the main thread. The
        // subscription is disposed with the view lifecycle, and errors are only logged.
        Maybe.fromCallable(() -> this.loadUserAgent(id))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bindTo(this.getViewLifecycleOwner()))
                .subscribe(item -> this.onUserAgentLoaded(index, id, item), timber.log.Timber::d);
    }

    private ChoiceItem loadUserAgent(int id) {
        return this.tabManager.userAgents().get(id);
    }

    private void onUserAgentLoaded(int index, int id, ChoiceItem item) {
        final var adapter = this.tabAdapter;
        if (index < 0) {
            final int insertion = adapter.getItemCount();
            adapter.insert(insertion, item);
            this.recyclerView.scrollToPosition(insertion);
        } else {
            adapter.set(index, item);

            final int selected = this.selectedId;
            // If the edited entry is the selected one, selecting it again stores its new value.
            if (id == selected) {
                this.selectUserAgent(item);
            }
        }
    }

    public final void loadItems() {
        final List<ChoiceItem> list = DefaultChoices.getDefaults(this.requireContext());
        this.selectedId = this.settings.getUserAgentId();

        // Stored entries of type 1 are appended after the defaults, so the defaults keep the first
        // positions, including index 0, which is used when the selected entry is deleted.
        list.addAll(this.tabManager.userAgents().listByType(1));
        this.tabAdapter.setItems(list);
    }

    public final void selectUserAgent(ChoiceItem choice) {
        final int id = this.selectedId = choice.getId();

        this.settings.setUserAgentId(id);

        // The value itself is stored only for ids that DefaultChoices.isCustom accepts, while the
        // id is stored for every choice.
        if (DefaultChoices.isCustom(this.selectedId)) {
            this.settings.setUserAgent(choice.getValue());
        }

        AppConfig.getInstance().setDirty(true);
    }
}
