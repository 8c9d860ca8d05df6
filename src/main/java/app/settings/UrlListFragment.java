/*
 * Lists the URLs stored in the injected ItemRepository. A tap opens DomainFilterFragment for that
 * URL, the add dialog opens the same page for a typed URL, and a long press offers a single entry
 * that deletes the row. Before each navigation, a fragment result listener is registered under
 * "result", and the list reloads from the store when that result reports "changed". urlStore is
 * injected in onAttach, so it is set before onViewCreated calls refreshList.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.activity.R;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.core.text.UrlCodec;
import lib.support.ui.dialog.AlertDialogBuilder;
import common.list.LayoutInflaters;
import lib.support.list.ListDiffCallback;
import lib.common.ui.list.ListViewHolder;
import common.list.RecyclerAdapter;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.ViewIds;

import app.filter.ui.DomainFilterFragment;
import app.icons.ActionItemFactory;
import app.base.fragment.BaseFragment2;
import app.links.ActionBarHelper;
import app.core.data.site.store.ItemRepository;
import app.browser.di.AppServices;

import java.util.Collections;
import java.util.List;

public class UrlListFragment extends BaseFragment2 {

    public ItemRepository urlStore;
    /**
     * Each row binds only the one text view that LayoutInflaters provides.
     */
    public RecyclerAdapter<String> urlAdapter;

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);

        ActionBarHelper.setTitleRes(actionBar, 2131755094);
        actionBar.addAction(new TYFActionBar.Action(0, 0,
                ActionItemFactory.create(requireContext(), R.drawable.accessibility_custom_action_31, 2131755660),
                getString(2131755041)),
                this::onAddClick);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        urlAdapter = new RecyclerAdapter<String>(LayoutInflaters.create(),
                Collections.emptyList()) {
            @Override
            public void bindView(ListViewHolder holder, String item, int position) {
                holder.setText(LayoutInflaters.TEXT_VIEW_ID, item);
            }
        };
        urlAdapter.setOnItemClickListener(this::onUrlClick);
        urlAdapter.setOnItemLongClickListener(this::onItemLongClick);

        recyclerView.setAdapter(urlAdapter);

        refreshList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // 注入依赖
        AppServices.from(context).inject(this);
    }

    private void onAddClick(View v) {
        showAddDialog();
    }

    private void onUrlClick(View v, int pos) {
        openUrlPage(urlAdapter.getItem(pos));
    }

    /**
     * Returning true consumes the long press, so the click listener does not also fire.
     */
    private boolean onItemLongClick(View v, int pos) {
        showItemMenu(pos, v);
        return true;
    }

    public final void refreshList() {
        // The diff runs against the adapter's current items, so only rows that differ are updated.
        List<String> urls = urlStore.getAll();
        urlAdapter.submitList(urls, new ListDiffCallback(urlAdapter.getItems(), urls));
        updateEmptyState(urls.isEmpty());
    }

    public final void removeUrl(int position) {
        // Removes the entry from both the store and the adapter without reloading, then updates
        // the empty state from the adapter count.
        String url = urlAdapter.getItem(position);
        urlStore.delete(url);
        urlAdapter.removeAt(position);

        updateEmptyState(urlAdapter.getItemCount() == 0);
    }

    public final void showAddDialog() {
        AlertDialogBuilder.create(requireContext())
                .setTitle(2131755041)
                .setCancelable(false)
                .addInput("", "www.google.com",
                        InputType.TYPE_CLASS_TEXT)
                .setPositiveButton(android.R.string.ok, this::onUrlEntered)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void onUrlEntered(View v, AlertDialogBuilder.CheckedResult result) {
        // Nothing opens when ColorUtils.isTooShort rejects the values array for index 0.
        if (ColorUtils.isTooShort(result.values, 1)) {
            return;
        }

        String url = result.values[0].trim();
        // Has scheme
        if (url.contains("://")) {
            url = UrlCodec.normalize(url);
        }

        openUrl(url);
    }

    public final void openUrl(String url) {
        openUrlPage(url);
    }

    public final void openUrlPage(String url) {
        // The listener is registered anew before each navigation and is tied to this fragment's
        // lifecycle.
        getParentFragmentManager().setFragmentResultListener("result", this, this::onResultReceived);
        ViewIds.navigateWithArgs(this, DomainFilterFragment.class, DomainFilterFragment.newArguments(url));
    }

    private void onResultReceived(String requestKey, Bundle bundle) {
        boolean changed = bundle.getBoolean("changed", false);
        if (changed) {
            refreshList();
        }

        // Clears any result still stored under the key once it has been handled.
        getParentFragmentManager().clearFragmentResult("result");
    }

    public final void showItemMenu(int pos, View view) {
        String[] items = new String[]{
                getString(2131755026)
        };
        AlertDialogBuilder.create(requireContext())
                .setItems(items, (parent, v, itemPos, id) -> onPopupItemSelected(pos, parent, v, itemPos, id))
                .showAt(view);
    }

    private void onPopupItemSelected(int pos,
                                     android.widget.AdapterView<?> parent,
                                     android.view.View view,
                                     int position,
                                     long id) {
        removeUrl(pos);
    }
}
